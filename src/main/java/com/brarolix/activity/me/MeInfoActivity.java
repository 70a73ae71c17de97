/*
 * Edits the signed-in user's profile (avatar, nickname, sex, birthday and signature), filling the
 * views from the static fields of UserCostants and saving everything in one JSON post. The pickers
 * and the signature screen change only staging values (userSex, userBirthday and
 * UserCostants.tempContent), and upDataUserInfo copies these into the live UserCostants fields
 * only after the server accepts the save. A new avatar comes from the camera or gallery, goes
 * through onActivityResult and the handler into a crop screen, and its cropped bitmap is shrunk,
 * shown and uploaded at once under a new name kept in tempAvatorName. Saving is refused while that
 * upload is running.
 */
package com.brarolix.activity.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.userinfo.MeAvatarCutActivity;
import com.brarolix.activity.me.userinfo.MeSignatureSettingActivity;
import com.brarolix.activity.me.userinfo.avator.ClipPictureActivity;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.activity.util.ActionSheetDialog.OnSheetItemClickListener;
import com.brarolix.activity.util.ActionSheetDialog.SheetItemColor;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.activity.util.BitmapImageUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.photo.util.Bimp;
import com.brarolix.qiniu.Authorizer;
import com.brarolix.qiniu.CallBack;
import com.brarolix.qiniu.CallRet;
import com.brarolix.qiniu.IO;
import com.brarolix.qiniu.PutExtra;
import com.brarolix.qiniu.UploadCallRet;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pickerview.OptionsPopupWindow;
import com.pickerview.TimePopupWindow;
import com.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.pickerview.TimePopupWindow.Type;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself through onClick, dispatching on the view id, and keeps the edited
 * values in fields until the save succeeds.
 */
public class MeInfoActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	
	private LinearLayout meUserInfoBackBtn;
	private TextView meTitleRightSaveBtn;
	
	private RelativeLayout meInfoAvatarBtn;
	private RelativeLayout meInfoSexBtn;
	private RelativeLayout meInfoBirthdayBtn;
	private RelativeLayout meInfoQianMingBtn;
	
	private ImageView meInfoUserAvatar;
	private EditText meInfoUserNick;
	private TextView meInfoUserBrarolixNo;
	private TextView meInfoUserSex;
	private TextView meInfoUserBirthday;
	private TextView meInfoUserSignature;
	
	/**
	 * Built once in initSexPicker; its position 0 or 1 indexes both userSexName and userSexId.
	 */
	OptionsPopupWindow sexpwOptions;
	private ArrayList<String> userSexName = new ArrayList<String>(Arrays.asList("男", "女")) ;
	/**
	 * Server codes parallel to userSexName, so picker position 0 sends "1" and position 1 sends
	 * "2"; UserCostants.sex uses the same codes, with 0 shown as unknown.
	 */
	private String[] userSexId = {"1", "2"};
	
	TimePopupWindow pwTime;
	/**
	 * Starts as the current logo so a save without a new avatar resends the old name; doUpload
	 * swaps in a fresh name and restores this one if the upload fails.
	 */
	private String tempAvatorName = UserCostants.logo;
	
	private String userNick = UserCostants.nickName;
	private String userSex = new StringBuilder().append(UserCostants.sex).toString();
	private String userBirthday = UserCostants.birthday;
	
	/**
	 * Static, so every instance shares one Authorizer; each construction sets the upload token on
	 * it again before any upload can start.
	 */
	public static Authorizer auth = new Authorizer();
	
	public MeInfoActivity() {
		super();
		auth.setUploadToken(Constants.uptoken);
	}

	/**
	 * Order matters: init must find the views before the pickers, listeners and initData use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.me_info_layout);
		context = this;
		
		init();
		initSexPicker();
		initBirthdayPicker();
		initLinstener();
		initData();
	}
	
	private void init() {
		
		// Signature edits go to tempContent so that backing out without saving leaves content
		// unchanged.
		UserCostants.tempContent = UserCostants.content;
		meTitleRightSaveBtn = (TextView) findViewById(R.id.me_title_right_save_btn);
		meUserInfoBackBtn = (LinearLayout) findViewById(R.id.me_user_info_back_btn);
		meInfoAvatarBtn = (RelativeLayout) findViewById(R.id.me_info_avatar_btn);
		meInfoSexBtn = (RelativeLayout) findViewById(R.id.me_info_sex_btn);
		meInfoBirthdayBtn = (RelativeLayout) findViewById(R.id.me_info_birthday_btn);
		meInfoQianMingBtn = (RelativeLayout) findViewById(R.id.me_info_qianming_btn);
		
		meInfoUserAvatar = (ImageView) findViewById(R.id.me_info_user_avatar_view);
		meInfoUserNick = (EditText) findViewById(R.id.me_info_user_nick_text);
		meInfoUserBrarolixNo = (TextView) findViewById(R.id.me_info_user_loulino_text);
		meInfoUserSex = (TextView) findViewById(R.id.me_info_user_sex_text);
		meInfoUserBirthday = (TextView) findViewById(R.id.me_info_user_birthday_text);
		meInfoUserSignature = (TextView) findViewById(R.id.me_info_user_signature_text);
		
	}
	
	private void initLinstener() {
		meTitleRightSaveBtn.setOnClickListener(this);
		meUserInfoBackBtn.setOnClickListener(this);
		meInfoAvatarBtn.setOnClickListener(this);
		meInfoSexBtn.setOnClickListener(this);
		meInfoBirthdayBtn.setOnClickListener(this);
		meInfoQianMingBtn.setOnClickListener(this);
	}
	
	private void initData() {
		// Only the display view is filled from UserCostants.logo; tempAvatorName already holds the
		// same name from its field initializer.
		ImageUtil.displayAvatarImage(meInfoUserAvatar, "http://picture.community.example/" + UserCostants.logo + "-ll120png");
		meInfoUserNick.setText(UserCostants.nickName.trim());
		meInfoUserBrarolixNo.setText(new StringBuilder().append(UserCostants.brarolixNo).toString());
		// Stored sex is a 1-based code, so code 2 shows userSexName.get(1), and 0 gets a separate
		// label.
		if(UserCostants.sex == 0) {
			meInfoUserSex.setText("未知");
		} else {
			meInfoUserSex.setText(userSexName.get(UserCostants.sex - 1));
		}
		meInfoUserBirthday.setText(UserCostants.birthday);
		meInfoUserSignature.setText(UserCostants.content);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_user_info_back_btn:
			finish();
			break;
		case R.id.me_title_right_save_btn:
			// The nickname is read from the EditText only at save time, unlike sex and birthday,
			// which the pickers store as soon as they are chosen.
			userNick = meInfoUserNick.getText().toString().trim();
			if(uploading) {
				Toast.makeText(context, "头像上传中...", Toast.LENGTH_SHORT).show();
			} else {
				// Accepted nicknames have a calculateLength between 2 and 10 inclusive and are not
				// the one reserved word; any other input just shows a toast and sends nothing.
				if(PublicMethod.calculateLength(userNick) > 10) {
					Toast.makeText(context, "昵称过长", Toast.LENGTH_SHORT).show();
				} else if (PublicMethod.calculateLength(userNick) < 2) {
					Toast.makeText(context, "昵称过短", Toast.LENGTH_SHORT).show();
				}  else if (userNick.equals("社区")) {
					Toast.makeText(context, "昵称不可用", Toast.LENGTH_SHORT).show();
				} else {
					// The button label acts as progress; each failure path in uploadUserInfo sets
					// it back.
					meTitleRightSaveBtn.setText("保存中...");
					uploadUserInfo();
				}
			}
			break;
		case R.id.me_info_avatar_btn:
			ShowPickDialog();
			break;
		case R.id.me_info_sex_btn:
			if(sexpwOptions != null) {
				sexpwOptions.showAtLocation(meInfoSexBtn, Gravity.BOTTOM, 0, 0);
				PublicMethod.popupWindowBackgroundAlpha(MeInfoActivity.this, 0.7f);
			}
			break;
		case R.id.me_info_birthday_btn:
			if(pwTime != null) {
				// Opens the picker at today's date rather than at the stored birthday.
				pwTime.showAtLocation(meInfoBirthdayBtn, Gravity.BOTTOM, 0, 0, new Date());
				PublicMethod.popupWindowBackgroundAlpha(MeInfoActivity.this, 0.7f);
			}
			break;
		case R.id.me_info_qianming_btn:
			Intent qianmingIntent = new Intent(this, MeSignatureSettingActivity.class);
			startActivityForResult(qianmingIntent, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds {"userid": ..., "attrs": {...}}, leaving out logo, nickname, birthday and sex when
	 * they are empty; content is always sent, trimmed.
	 */
	private void uploadUserInfo() {
		JSONObject params = new JSONObject();
		JSONObject attrs = new JSONObject();
		try {
			if(!"".equals(tempAvatorName)) {
				attrs.put("logo", tempAvatorName); 
			}
			if(!"".equals(userNick.trim())) {
				attrs.put("nickname", userNick);
			}
			if(!"".equals(userBirthday)) {
				attrs.put("birthday", userBirthday);
			}
			if(!"".equals(userSex)) {
				// userSex always holds a digit string from userSexId or UserCostants.sex, so
				// parseInt is given a number.
				attrs.put("sex", Integer.parseInt(userSex));
			}
			attrs.put("content", UserCostants.tempContent.trim());
			params.put("userid", UserCostants.userId);
			params.put("attrs", attrs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		@SuppressWarnings("deprecation")
		StringEntity stringEntity = null;
		try {
			// The JSON object goes through NetWorkData.requestMap before it is sent as a UTF-8
			// body.
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
		client.post(context, getServiceURL("/api/member/setuserinfo"), stringEntity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// successListener returning an empty string counts as a rejected save: nothing is
				// copied, and the button label is reset.
				if(!successListener(statusCode, responseString).equals("")) {
					// Commits the staged values to UserCostants before the screen finishes, so the
					// screens behind it show the new profile.
					upDataUserInfo();
					Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
					// Deletes each existing file listed in Bimp.tempfile once the profile is
					// saved.
					if(Bimp.tempfile != null && Bimp.tempfile.size() > 0) {
						for(int i = 0; i < Bimp.tempfile.size(); i ++) {
							if(Bimp.tempfile.get(i).exists()) {
								Bimp.tempfile.get(i).delete();
							}
						}
					}
					if(Constants.cutbimap != null){
						Constants.cutbimap.recycle();
					}
					
					finish();
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							meTitleRightSaveBtn.setText("保存");
						}
					});
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				errorListener(responseString);
				meTitleRightSaveBtn.setText("保存");
			}
		});
	}
	
	
	/**
	 * Lets onActivityResult start the crop screen as a separate message: what 11 carries a gallery
	 * content Uri, and what 12 carries the camera's file path.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler= new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 11:  
	            Uri photourl=(Uri) msg.obj;
	            Intent intent = new Intent(context, MeAvatarCutActivity.class);
	            String url=photourl.toString();
	            intent.putExtra("photo", url);
				startActivityForResult(intent, START_CUTUUT_ID);
                break;  
            case 12:
            	String photo=(String) msg.obj; 
			    Intent intent2 = new Intent(context, MeAvatarCutActivity.class);
                String url1 = "file://" + photo.toString();
                intent2.putExtra("photo", url1);
				startActivityForResult(intent2, START_CUTUUT_ID);
            	break;
            }
		}  	
	};
	
	
	private void initSexPicker() {
		sexpwOptions = new OptionsPopupWindow(this);
		sexpwOptions.setPicker(userSexName);
		sexpwOptions.setSelectOptions(0);
		//监听确定选择按钮
		sexpwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//返回的分别是三个级别的选中位置
				meInfoUserSex.setText(userSexName.get(options1));
				// Only the staging value changes here; UserCostants.sex is updated in
				// upDataUserInfo after a successful save.
				userSex = userSexId[options1];
			}
		});
		// Restores full window brightness after onClick dimmed it to 0.7 when the picker was
		// shown.
		sexpwOptions.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				PublicMethod.popupWindowBackgroundAlpha(MeInfoActivity.this, 1f);
			}
		});
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initBirthdayPicker() {
		pwTime = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Years run from 1900 to the current year, read when the screen is created.
		pwTime.setRange(1900, calendar.get(Calendar.YEAR));
		pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				meInfoUserBirthday.setText(getTime(date));
				userBirthday = getTime(date);
			}
		});
		pwTime.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				PublicMethod.popupWindowBackgroundAlpha(MeInfoActivity.this, 1f);
			}
		});
	}


	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		// Pattern gives a four-digit year, then a two-digit month and day, joined by hyphens; the
		// same string is shown and sent as birthday.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	
	/**
	 * Request codes that onActivityResult switches on; the signature screen uses request 0, which
	 * none of them matches.
	 */
	private final int PICK_ACTION_ID = 1;
	private final int ACTION_IMAGE_CAPTURE_ID = 2;
	private final int START_CUTUUT_ID = 3;
	
	/**
	 * Camera goes through photo(); the gallery option starts ACTION_PICK for images directly with
	 * PICK_ACTION_ID.
	 */
	private void ShowPickDialog() {
		new ActionSheetDialog(MeInfoActivity.this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", SheetItemColor.Gray,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								photo();
							}
						})
				.addSheetItem("从相册中选取", SheetItemColor.Gray,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent(Intent.ACTION_PICK, null);
								intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(intent, PICK_ACTION_ID);
							}
						}).show();
	}
	public void photo(){
        File sdcardDir = Environment.getExternalStorageDirectory();
        // Resolves to the external storage directory plus "/brarolix/". The directory is created only
        // when storage is mounted.
        String pathUri=sdcardDir.getParent() + "/" + sdcardDir.getName() + "/brarolix/";
	    String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    File file = new File(pathUri);
	    	if(!file.exists()){
	    		file.mkdirs();
	    	}
		}
    	// A millisecond timestamp gives each capture its own file name in the brarolix directory.
    	String fileName =String.valueOf(System.currentTimeMillis())+".png";
        File photofile = new File(pathUri+fileName);
        // The camera returns no path in its result, so the target path is saved in
        // Bimp.tempPhotoUrl for onActivityResult to read.
        Bimp.tempPhotoUrl=photofile.getAbsolutePath();
        
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile)); 
		startActivityForResult(intent, ACTION_IMAGE_CAPTURE_ID);
	}
	
	// 裁剪图片
	public void startPhotoZoom(Uri uri) {
		// Uses the same START_CUTUUT_ID as the handler, so both crop screens finish in the same
		// result branch.
		Intent intent = new Intent(this,ClipPictureActivity.class);  
		intent.setData(uri);  
		startActivityForResult(intent, START_CUTUUT_ID);  
	}		
	
	
	/**
	 * Overwrites one fixed file, brarolix/temp_user_avatar.jpg, deleting any old copy first; write
	 * errors are only printed.
	 */
	public void saveBitmap(Bitmap bm) {
		File sdcardDir = Environment.getExternalStorageDirectory();
        String path=sdcardDir.getParent() + "/" + sdcardDir.getName();
       
		File f = new File(path + "/brarolix/temp_user_avatar.jpg");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so the quality value 70 has no effect on the output even though the
			// name ends in .jpg.
			bm.compress(Bitmap.CompressFormat.PNG, 70, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only call after a successful save; parseInt relies on userSex holding a numeric code.
	 */
	private void upDataUserInfo() {
		UserCostants.logo = tempAvatorName;
		UserCostants.nickName = userNick;
		UserCostants.sex = Integer.parseInt(userSex);
		UserCostants.birthday = userBirthday;
		UserCostants.content = UserCostants.tempContent;
	}
	
	Bitmap cutbitmap;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request-code handling runs only for non-cancelled results; the check on resultCode 105
        // below runs regardless of request.
        if(resultCode != RESULT_CANCELED){
	        switch (requestCode) { 
	        case PICK_ACTION_ID:
	           if(data!=null){
		           try {
	            	    // The gallery Uri is posted as message 11 instead of starting the crop
	            	    // screen here.
	            	    Message msg = handler.obtainMessage();
	                    msg.what = 11;
	                    msg.obj = data.getData();
	                    handler.sendMessage(msg);
	                    
		        	}catch (Exception e) {
						e.printStackTrace();
					}  
	            }
	           break;
	        case ACTION_IMAGE_CAPTURE_ID:
                // Goes on only when PublicMethod.hasSdcard() is true, since the photo was written
                // to external storage.
                if(PublicMethod.hasSdcard()){
                	String photo=Bimp.tempPhotoUrl;
                	Message msg2 = handler.obtainMessage();
                    msg2.what = 12;
                    msg2.obj = photo;
                    handler.sendMessage(msg2);
                }
                else{
                	Toast.makeText(context, "未找到存储卡，无法存储照片！",1).show();
                }
                break;
	        case START_CUTUUT_ID:
	           if(data!=null){
	        	   // The crop screen leaves its output in the static Constants.cutbimap; data is
	        	   // checked only for null, not read.
	        	   cutbitmap = Constants.cutbimap;
	        	   // The shrunken file is both shown at once and uploaded, so the avatar changes
	        	   // before the save is confirmed.
	        	   File smallfile = BitmapImageUtil.getSmallFile(cutbitmap, context);
	        	   ImageLoader.getInstance().displayImage(Uri.fromFile(smallfile).toString(), meInfoUserAvatar);
	        	   doUpload( Uri.fromFile(smallfile));
	           }
	           break;
	        default:
                break;
           }//end switch
        }//end if
        
        switch (resultCode) {
		case 105:
			// Result code 105 carries the edited signature in the "signation" extra, which becomes
			// the staged tempContent.
			UserCostants.tempContent = data.getStringExtra("signation").toString().trim();
			meInfoUserSignature.setText(UserCostants.tempContent);
			break;
		default:
			break;
		}
    }
	/**
	 * Set during an avatar upload; doUpload ignores new requests and onClick refuses to save while
	 * it is true.
	 */
	volatile boolean uploading = false;

	private void doUpload(Uri uri) {
		if(!uploading) {
			uploading = true;
			// Kept so a failed upload can restore the last name that refers to an image.
			final String previousAvatorName = tempAvatorName;
			// The new name is stored before the upload finishes; saving is blocked until one of
			// the callbacks clears uploading.
			tempAvatorName = PublicMethod.upDataImageName(1);
		    PutExtra extra = new PutExtra();
		    extra.params = new HashMap<String,String>();
		    extra.params.put("x:a", "测试中文信息");
		    Context context = getApplicationContext();
			IO.putFile(context, auth, tempAvatorName, uri, extra, new CallBack() {
				@Override
				public void onProcess(long current, long total) {}
                @Override
				public void onSuccess(UploadCallRet ret) {
					uploading = false;
					// Frees the cropped bitmap once its shrunken file has been uploaded.
					cutbitmap.recycle();
				}
				@Override
				public void onFailure(CallRet ret) {
					// On failure the old name comes back, so a later save does not send the name
					// of an image that was never stored.
					tempAvatorName = previousAvatorName;
					uploading = false;
				}
			});
		}
	}
     
     
     /**
      * A touch that reaches the activity itself hides the soft keyboard of the focused view, such
      * as the nickname field.
      */
     @Override
 	public boolean onTouchEvent(MotionEvent event) {
 		InputMethodManager manager = ((InputMethodManager) this
                 .getSystemService(Context.INPUT_METHOD_SERVICE));
         if (event.getAction() == MotionEvent.ACTION_DOWN) {   
             if (this.getCurrentFocus() != null) {
                 if (this.getCurrentFocus().getWindowToken() != null) {
                     manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                     		InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
	}
     
     /**
      * Paired with the onResume call so MobclickAgent can measure time spent on this screen.
      */
     @Override  
     protected void onPause() {  
              
         super.onPause();  
         MobclickAgent.onPause(this);  
     }  
       
     @Override  
     protected void onResume() {  
              
         super.onResume();  
         MobclickAgent.onResume(this);  
     }
     
}
