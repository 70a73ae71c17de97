/*
 * Screen for the last registration step, where a new user picks an avatar, sex, nickname, password
 * and an optional invite code, then submits them to the member register API. Taking a photo or
 * picking one from the gallery leads through a crop activity, and the shrunk result is uploaded
 * with IO.putFile. A successful upload stores its key name in UserCostants.logo. The upload flag,
 * the chosen sex and that logo value are shared between the listeners, and checkUserInfoComplete
 * re-reads them after each change to turn the next button on or off. On success the user profile
 * is saved and the user is sent on to RegisterActivationActivity.
 */
package com.brarolix.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.userinfo.MeAvatarCutActivity;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.activity.util.BitmapImageUtil;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.net.NetWorkData;
import com.brarolix.photo.util.Bimp;
import com.brarolix.qiniu.Authorizer;
import com.brarolix.qiniu.CallBack;
import com.brarolix.qiniu.CallRet;
import com.brarolix.qiniu.IO;
import com.brarolix.qiniu.PutExtra;
import com.brarolix.qiniu.UploadCallRet;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ImageUtil;
import com.brarolix.community.util.Md5Util;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserInfoActivity extends BaseActivity {

	private Context context;
	private CustomDialog customDialog;
	// 头像上传
	public static Authorizer auth = new Authorizer();
	/**
	 * True only while an avatar upload is in flight. It is set in doUpload and cleared by either
	 * upload callback, and while set it blocks both a second upload and submission.
	 */
	volatile boolean uploading = false;
	private ImageView userAvator;
	private TextView avatarUploadState;
	// 性别
	private RadioGroup userSexGroup;
	/**
	 * 0 means not chosen yet, 1 male, 2 female. The value is sent as "sex", and
	 * checkUserInfoComplete requires it to be above 0.
	 */
	private int userSex = 0;
	// 用户登出
	private TextView reloginBtn;
	// 填写用户信息
	private EditText registerNickSetEdit;
	private EditText registerPasswordEdit;
	private EditText registerInvitedEdit;
	private TextView next;
	// 选择图片
	public String tempAvatorName = "";
	/**
	 * Bitmap taken from the crop activity. It is recycled once its upload succeeds.
	 */
	Bitmap cutbitmap;
	public String phoneNum = "";
	/**
	 * Request codes for onActivityResult. ShowPickDialog passes the literals 1 and 2, which must
	 * stay equal to these.
	 */
	private final int PICK_ACTION_ID = 1;
	private final int ACTION_IMAGE_CAPTURE_ID = 2;
	private final int START_CUTUUT_ID = 3;
	{
		// Runs for each new instance and puts the upload token on the shared static authorizer
		// before any doUpload call.
		auth.setUploadToken(Constants.uptoken);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.user_nick_site_layout);
		context = this;
		init();
		initListener();
	}

	private void init() {
		sharedPreferences = new RWSharedPreferences(context, RWSharedPreferencesConstants.AUTO_LOGIN);
		// Clears the static user fields left from an earlier session. An empty logo means no
		// avatar has been uploaded yet, which keeps the next button disabled.
		UserCostants.logo = "";
		UserCostants.communityId = 0;
		UserCostants.userId = 0;
		phoneNum = getIntent().getStringExtra("phoneNum");
		customDialog = new CustomDialog(context);
		// 上传头像
		userAvator = (ImageView) findViewById(R.id.register_user_nick_updata);
		avatarUploadState = (TextView) findViewById(R.id.user_avatar_upload_state);

		userSexGroup = (RadioGroup) findViewById(R.id.register_sex_radiogroup);

		reloginBtn = (TextView) findViewById(R.id.userinfo_relogin_btn);

		// 填写用户信息
		registerNickSetEdit = (EditText) findViewById(R.id.register_nick_set_edit);
		// Caps raw input at 20 characters. The weighted length from PublicMethod.calculateLength
		// is checked separately, at 2 or more for enabling and 10 or less for submitting.
		registerNickSetEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// 密码
		registerPasswordEdit = (EditText) findViewById(R.id.register_info_password_edit);
		// 邀请码
		registerInvitedEdit = (EditText) findViewById(R.id.register_info_invited_edit);
		next = (TextView) findViewById(R.id.user_nick_site_next);
		next.setClickable(false);
	}

	private void initListener() {
		reloginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CustomDialog restartDialog = new CustomDialog(context);
				restartDialog.show();
				restartDialog.setCustomTitleText("确认退出");
				restartDialog.setCustomContentText("您确定放弃注册吗？");
				restartDialog.setCustomCancleBtnText("取消");
				restartDialog.setCustomOkBtnText("确定");
				restartDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

					@Override
					public void okBtnOnClickLinster() {
						// Closes every tracked activity, including this one, before reopening the
						// login screen, so the registration flow cannot be returned to with back.
						BrarolixApp.getInstance().finishAllActivity();
						startActivity(new Intent(RegisterUserInfoActivity.this, LoginAty.class));
						restartDialog.dismiss();
					}

					@Override
					public void cancelBtnOnClickLinster() {
						restartDialog.dismiss();

					}
				});

			}
		});
		userAvator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowPickDialog();

			}
		});
		userSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// An id outside the two known buttons leaves userSex unchanged.
				switch (arg1) {

				case R.id.register_sex_male:
					userSex = 1;
					break;
				case R.id.register_sex_female:
					userSex = 2;
					break;
				}
				checkUserInfoComplete();

			}
		});
		registerNickSetEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checkUserInfoComplete();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		registerPasswordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checkUserInfoComplete();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nickName = registerNickSetEdit.getText().toString();
				long textLength = PublicMethod.calculateLength(nickName);
				String invitedCode = registerInvitedEdit.getText().toString();
				// Checks run in order and the first failure only shows a toast. An empty invite
				// code is allowed, but a non-empty one under 8 characters, such as "1234567", is
				// rejected here.
				if (!invitedCode.equals("") && invitedCode.length() < 8) {
					Toast.makeText(context, "邀请码输入有误", Toast.LENGTH_SHORT).show();
				} else if (uploading) {
					Toast.makeText(context, "头像上传中，请稍后", Toast.LENGTH_SHORT).show();
				} else if (textLength > 10) {
					Toast.makeText(context, "昵称过长", Toast.LENGTH_SHORT).show();
				} else if (nickName.equals("楼里")) {
					Toast.makeText(context, "昵称不可用", Toast.LENGTH_SHORT).show();
				} else {

					userRegisterTask();
				}

			}
		});
		// Setting an OnClickListener makes a view clickable, so this line disables it again until
		// checkUserInfoComplete finds every field valid.
		next.setClickable(false);

	}

	private void userRegisterTask() {
		CustomProgress.createLoadingDialog(context, "").show();
		JSONObject params = new JSONObject();
		try {
			// An empty number from the intent falls back to the number cached in shared
			// preferences.
			if (phoneNum.equals("")) {
				phoneNum = sharedPreferences.getStringValue(RWSharedPreferencesConstants.CACHE_PHONE_NUM);
				Toast.makeText(context, "手机号丢失，缓存中读取手机号", Toast.LENGTH_LONG).show();
			}
			params.put("mobile", phoneNum);
			params.put("logo", UserCostants.logo);
			params.put("sex", userSex);
			params.put("nickname", registerNickSetEdit.getText().toString());
			// Only the MD5 hash of the password is sent, never the plain text.
			params.put("password", Md5Util.md5(registerPasswordEdit.getText().toString()));
			if (!registerInvitedEdit.getText().toString().equals("")) {
				// A code that passed the length check can still fail here. Letters, or a value
				// beyond the int range such as "12345678901", throw NumberFormatException, which
				// is handled below by closing the loading dialog and showing a toast.
				params.put("invitecode", Integer.parseInt(registerInvitedEdit.getText().toString()));
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (NumberFormatException e1) {
			CustomProgress.progressDismiss();
			Toast.makeText(context, "邀请码输入有误", Toast.LENGTH_SHORT).show();
			return;
		}

		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The JSON parameters are wrapped by NetWorkData.requestMap and posted as a UTF-8 JSON
		// body.
		client.post(context, getServiceURL("/api/member/register"), stringEntity, "application/json",
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						CustomProgress.progressDismiss();
						// A non-empty string from successListener counts as a successful
						// registration, and that string is handed to UserCostants.setUserInfo. An
						// empty string leaves the screen as it is, with the progress already
						// dismissed.
						if (!successListener(statusCode, responseString).equals("")) {
							UserCostants.setUserInfo(successListener(statusCode, responseString), context);
							customDialog.show();
							customDialog.setCustomTitleText("注册成功");
							customDialog.setCustomContentText("你已拥有楼里账号，接下来激活你所在的生活小区，开始丰富多彩的楼里生活吧~");
							// An empty cancel label gives a one-button notice, and only the ok
							// button moves on to activation.
							customDialog.setCustomCancleBtnText("");
							customDialog.setCustomOkBtnText("知道了");
							customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

								@Override
								public void okBtnOnClickLinster() {
									startActivity(new Intent(RegisterUserInfoActivity.this,
											RegisterActivationActivity.class));
									customDialog.dismiss();

								}

								@Override
								public void cancelBtnOnClickLinster() {

								}
							});

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						CustomProgress.progressDismiss();
						errorListener(responseString);

					}
				});
	}

	/**
	 * Enables the button only when every condition holds. The weighted nickname length must be at
	 * least 2 and the trimmed nickname must not be blank. An avatar key must be stored, the
	 * password must have at least 6 characters, no upload may be running, and a sex must be
	 * chosen. For example, the password "12345" keeps it gray.
	 */
	private void checkUserInfoComplete() {
		String content = registerNickSetEdit.getText().toString();
		if (PublicMethod.calculateLength(content) >= 2 && !UserCostants.logo.equals("")
				&& registerNickSetEdit.getText().toString().trim().length() > 0
				&& registerPasswordEdit.getText().toString().length() > 5 && !uploading && userSex > 0) {
			next.setClickable(true);
			next.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_btn_bg_green));
		} else {
			next.setClickable(false);
			next.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_btn_bg_gray_normal));
		}
	}

	private void ShowPickDialog() {
		new ActionSheetDialog(RegisterUserInfoActivity.this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						File sdcardDir = Environment.getExternalStorageDirectory();
						// Rebuilds the external storage path and adds a "brarolix" folder. The
						// folder is created only when storage is mounted.
						String pathUri = sdcardDir.getParent() + "/" + sdcardDir.getName() + "/" + "brarolix" + "/";
						if ("mounted".equals(Environment.getExternalStorageState())) {
							File f = new File(pathUri);
							if (!f.exists()) {
								f.mkdirs();
							}
						}
						String fileName = String.valueOf(System.currentTimeMillis()) + ".png";
						File photofile = new File(pathUri + fileName);
						// The camera result carries no path when EXTRA_OUTPUT is set, so the
						// target path is saved here for onActivityResult to read.
						Bimp.tempPhotoUrl = photofile.getAbsolutePath();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
						startActivityForResult(intent, 2);
					}
				}).addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 1);

					}
				}).show();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				Uri photo = (Uri) msg.obj;
				Intent intent = new Intent(context, MeAvatarCutActivity.class);
				String url = photo.toString();
				intent.putExtra("photo", url);
				startActivityForResult(intent, START_CUTUUT_ID);
				break;
			case 12:
				String photourl = (String) msg.obj;
				Intent intent1 = new Intent(context, MeAvatarCutActivity.class);
				String localurl = "file://" + photourl.toString();
				intent1.putExtra("photo", localurl);
				startActivityForResult(intent1, START_CUTUUT_ID);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is a cancellation from any of the three requests, and it is ignored.
		if (resultCode == 0)
			return;
		switch (requestCode) {
		case PICK_ACTION_ID:
			if (data != null) {
				try {
					Message msg = handler.obtainMessage();
					msg.what = 11;
					msg.obj = data.getData();
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case ACTION_IMAGE_CAPTURE_ID:
			// The camera branch trusts the saved path and not the returned intent, so data may be
			// null here.
			if (PublicMethod.hasSdcard()) {
				String url = Bimp.tempPhotoUrl;
				Message msg = handler.obtainMessage();
				msg.what = 12;
				msg.obj = url;
				handler.sendMessage(msg);
			} else {
				Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case START_CUTUUT_ID:
			if (data != null) {
				// The crop screen hands its bitmap back through Constants.cutbimap, not the
				// intent. The intent only has to be non-null. The shrunk file is shown at once and
				// then uploaded.
				cutbitmap = Constants.cutbimap;
				File smallfile = BitmapImageUtil.getSmallFile(cutbitmap, context);
				ImageUtil.displayAvatarImage(userAvator, Uri.fromFile(smallfile).toString());
				doUpload(Uri.fromFile(smallfile));
				avatarUploadState.setText("开始上传头像");
			}
			break;
		}
	}

	private void doUpload(Uri uri) {
		// Prevents overlapping uploads. A second crop while one is running is shown but never
		// uploaded.
		if (uploading) {
			return;
		}
		uploading = true;
		// A fresh key is made for each upload. It is copied into UserCostants.logo only on
		// success, so a failed upload keeps the previous value.
		tempAvatorName = PublicMethod.upDataImageName(1);
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:a", "测试中文信息");
		Context context = getApplicationContext();
		IO.putFile(context, auth, tempAvatorName, uri, extra, new CallBack() {

			@Override
			public void onProcess(long current, long total) {
				int i = (int) (current * 100 / total);
				avatarUploadState.setText("头像上传中...");
			}

			@Override
			public void onSuccess(UploadCallRet ret) {
				avatarUploadState.setText("");
				// Clearing the flag before checkUserInfoComplete lets the button turn green once
				// the other fields are valid.
				uploading = false;
				UserCostants.logo = tempAvatorName;
				cutbitmap.recycle();
				checkUserInfoComplete();
			}

			@Override
			public void onFailure(CallRet ret) {
				avatarUploadState.setText("头像上传失败");
				// On failure the logo stays as it was, so without an earlier success the button
				// remains disabled until a new upload works.
				uploading = false;
				checkUserInfoComplete();
				Toast.makeText(RegisterUserInfoActivity.this, "头像上传失败，请重新上传", Toast.LENGTH_SHORT).show();
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch down that reaches the activity itself hides the soft keyboard from the focused
		// view. The event is then passed on as usual.
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause and resume is reported to the Umeng analytics agent so it can track time on
		// this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
