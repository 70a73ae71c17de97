/*
 * Runs the last step of a verification flow: it shows the role held in UserCostants.tempAuthType,
 * lets the user shoot or pick one document photo, uploads it, and then posts the role's details to
 * /api/member/setauthinfo. Tapping the image opens ShowPickDialog, which leads to the camera or
 * gallery, then to onActivityResult and doUpload. The upload callbacks set isComplete or clear
 * tempPhotoName, and the submit button reads both before choosing uploadBusinessInfo or
 * uploadWuyeInfo. photo() leaves the camera file path in the static Bimp.tempPhotoUrl for
 * onActivityResult to read. A successful submit shows a dialog that closes all verification
 * screens and opens MeRenZhengTypeActivity.
 */
package com.brarolix.activity.me.renzheng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.activity.util.BaseActivity;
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
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MeRenZhengThreeActivity extends BaseActivity implements View.OnClickListener{
	
	
	private LinearLayout backBtn;  //返回键
	private TextView groupName;  //窗口名称
	private ImageView updataImage;  //上传图片
	private TextView hintText;  //提示文字
	private TextView subminBtn;  
	private TextView threePreviousBtn;
	private Context context;
	
	/**
	 * Only the upload's onSuccess sets this to true. A failed upload leaves it false and clears
	 * tempPhotoName, so submitting asks for the photo to be uploaded again.
	 */
	private boolean isComplete=false; //图片是否已上传完成，完成后才可提交
	
	private final int PICK_ACTION_ID = 1;
	private final int ACTION_IMAGE_CAPTURE_ID = 2;
	
	/**
	 * Static, so every instance shares one Authorizer, and each constructor call sets its upload
	 * token again to Constants.uptoken.
	 */
	public static Authorizer auth = new Authorizer();
	volatile  boolean uploading = false;
	/**
	 * The key the current photo is uploaded under; empty means there is no usable upload.
	 */
	public  String tempPhotoName="";
	
	public MeRenZhengThreeActivity()
	{
		auth.setUploadToken(Constants.uptoken);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering in the verification list lets updateSuccess close this screen together with
		// the earlier steps through finishAllAuthActivity.
		BrarolixApp.getInstance().addActivity(this);
		BrarolixApp.getInstance().addAuthActivity(this);
		setContentView(R.layout.me_renzheng_three_layout);
		isComplete=false;
		context=this;
		init();
		
		initData();
		
	}
	
	private void init()
	{
		groupName=(TextView)findViewById(R.id.me_renzheng_three_group_name);
		updataImage=(ImageView)findViewById(R.id.me_renzheng_updata_image);
		updataImage.setOnClickListener(this);
		backBtn=(LinearLayout)findViewById(R.id.me_renzheng_three_back_btn);
		backBtn.setOnClickListener(this);
		hintText=(TextView)findViewById(R.id.me_renzheng_three_hint_text);
		subminBtn=(TextView)findViewById(R.id.me_renzheng_submit_btn);
		subminBtn.setOnClickListener(this);
		threePreviousBtn=(TextView)findViewById(R.id.me_renzheng_three_previous_btn); //上一步
		threePreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		threePreviousBtn.getPaint().setAntiAlias(true);//抗锯齿 
		threePreviousBtn.setOnClickListener(this);
	}
	
	private void initData()
	{
		// Only types 4 to 7 set a title and hint; any other value leaves whatever the layout
		// shows.
		switch(UserCostants.tempAuthType)
		{
			case 4: //商户老板
			{
				groupName.setText("商户老板");
				hintText.setText("上传营业执照照片");
				
				break;
			}
			case 5: //商户员工
			{
				groupName.setText("商户员工");
				hintText.setText("上传营业执照照片");
				
				break;
			}
			case 6: //物业经理
			{
				groupName.setText("物业经理");
				hintText.setText("上传工作证正面照片");
				
				break;
			}
			case 7: //物业员工
			{
				groupName.setText("物业员工");
				hintText.setText("上传工作证正面照片");
				
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// Both the underlined link and the back button only finish this screen, which returns
			// to the previous step.
			case R.id.me_renzheng_three_previous_btn:   //上一步
			case R.id.me_renzheng_three_back_btn:  //返回键
			{
				switch(UserCostants.tempAuthType)
				{
					case 1:
					case 2:
					case 4: //商户老板
					case 5: //商户员工
					case 6: //物业经理
					case 7: //物业员工
					{
						finish();
						break;
					}
				}
				finish();
				break;
			}
			case R.id.me_renzheng_updata_image: //上传图片
			{
				ShowPickDialog();
				break;
			}
			case R.id.me_renzheng_submit_btn:
			{
				// An empty tempPhotoName means no upload was started or the last one failed. Once
				// doUpload has run, the name is set even while the upload is still in flight, so isComplete decides
				// whether submitting is allowed.
				if(tempPhotoName.equals("")) 
				{
					Toast.makeText(context, "请上传资料照片！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if(isComplete)  //上传成功后才进行提交信息
					{
						// Types 3 and 4 send the business form and 5 to 7 the property form; any
						// other type, such as 1 or 2, sends nothing and gives no message.
						switch(UserCostants.tempAuthType)
						{
							case 3:
							case 4: //商户老板
							{
								uploadBusinessInfo();
								
								break;
							}
							case 5: //商户员工
							case 6: //物业经理
							case 7: //物业员工
							{
								uploadWuyeInfo();
								
								break;
							}
						}
					}
					else
					{
						Toast.makeText(context, "资料图片上传中，请稍候！", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		}
	}
	
	/*
	 * 上传提交商户基本资料信息
	 */
	private void uploadBusinessInfo()   
	{
		// Each field is added only when it is non-zero or non-empty, so the server gets no key at
		// all rather than 0 or "". A JSONException stops adding fields, but the request is still
		// sent with what is already there.
		JSONObject object = new JSONObject();
		try {
			if(UserCostants.userId!=0)
			{
				object.put("userid", UserCostants.userId);
			}
			if(UserCostants.communityId!=0)
			{
				object.put("communityid", UserCostants.communityId);
			}
			if(UserCostants.tempAuthType!=0)
			{
				object.put("authtype", UserCostants.tempAuthType);
			}
			if(!UserCostants.shopName.equals(""))
			{
				object.put("companyname", UserCostants.shopName);
			}
			if(UserCostants.companyType!=0)
			{
				object.put("companytype", UserCostants.companyType);
			}
			if(!UserCostants.shopAddress.equals(""))
			{
				object.put("address", UserCostants.shopAddress);
			}
			if(!UserCostants.shoptelPhone.equals(""))
			{
				object.put("phone", UserCostants.shoptelPhone);
			}
			if(!UserCostants.phone.equals(""))
			{
				object.put("mobile", UserCostants.phone);
			}
			if(!UserCostants.about.equals(""))
			{
				object.put("content", UserCostants.about);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			// The body is the string NetWorkData.requestMap builds from the object, sent as UTF-8;
			// if the encoding were refused, entity would stay null.
			entity = new StringEntity(NetWorkData.requestMap(object),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/member/setauthinfo"), entity, "application/json", new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				// The response body is not inspected, so any success status counts as accepted.
				// The dialog must be built on the UI thread, which is why the call is posted
				// there.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() 
					{
						updateSuccess();
					}
				});
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable)
			{
				// Dismisses the progress indicator and passes the server's text to errorListener
				// from BaseActivity.
				CustomProgress.progressDismiss();
				errorListener(responseString);
			}
		});
		
	}
	
	/*
	 * 上传提提交物业类型基本资料
	 */
	private void uploadWuyeInfo()
	{
		// Built the same way as the business form but from the person fields; companyJobs is sent
		// under the key content.
		JSONObject object = new JSONObject();
		try {
			if(UserCostants.userId!=0)
			{
				object.put("userid", UserCostants.userId);
			}
			if(UserCostants.communityId!=0)
			{
				object.put("communityid", UserCostants.communityId);
			}
			if(UserCostants.tempAuthType!=0)
			{
				object.put("authtype", UserCostants.tempAuthType);
			}
			if(!UserCostants.companyName.equals("")) 
			{
				object.put("companyname", UserCostants.companyName);
			}
			if(!UserCostants.companyJobs.equals(""))
			{
				object.put("content", UserCostants.companyJobs);
			}
			if(!UserCostants.name.equals(""))
			{
				object.put("name", UserCostants.name);
			}
			if(!UserCostants.phone.equals(""))
			{
				object.put("mobile", UserCostants.phone);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(object),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/api/member/setauthinfo"), entity, "application/json", new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() 
					{
						updateSuccess();
					}
				});
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable)
			{
				CustomProgress.progressDismiss();
				errorListener(responseString);
			}
		});
	}
	
	/*
	 * 上传成功提示弹出框
	 */
	private void updateSuccess()
	{
		// Raises the locally held level at once, before the server has reviewed anything.
		UserCostants.authLevel++;  // 认证级别+1
		
		final CustomDialog dialog=new CustomDialog(context);
		dialog.show();
		dialog.setCustomTitleText("资料提交成功").setCustomContentText("楼里小秘书将奋力核对，在一个工作日内回复结果！").setCustomCancleBtnText("")
		       				   		 .setCustomOkBtnText("知道啦");
		
		dialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
			
			@Override
			public void okBtnOnClickLinster() {
				dialog.dismiss();
				// The verification screens are closed before the type screen starts, so back
				// navigation does not return into this flow.
				BrarolixApp.getInstance().finishAllAuthActivity(); // 关闭全部认证界面
				startActivity(new Intent(MeRenZhengThreeActivity.this, MeRenZhengTypeActivity.class));
				finish();
			}
			
			@Override
			public void cancelBtnOnClickLinster() {
				
			}
		});

	}
	
	/*
	 * 弹出图片对话框
	 */
	private void ShowPickDialog() {
		new ActionSheetDialog(this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								photo();
							}
						})
				.addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Gray,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The gallery result comes back with PICK_ACTION_ID, and its data
								// Uri is what gets uploaded.
								Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
		                		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		                		startActivityForResult(openAlbumIntent, PICK_ACTION_ID);
							}
						}).show();
	}
	
	public void photo() {
		File photofile = null;
		File sdcardDir = Environment.getExternalStorageDirectory();
		// This is the external storage path rebuilt from its parent and name, plus a brarolix folder.
		// For example, parent /storage and name sdcard give /storage/sdcard/brarolix/.
		String desturl = sdcardDir.getParent() + "/" + sdcardDir.getName() + "/brarolix/";
		// When storage is not mounted the folder is not created, but the same path is still handed
		// to the camera.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File destDir = new File(desturl);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
        }
		// Naming by the current time in milliseconds keeps each shot from overwriting an earlier
		// one.
		String fileName = System.currentTimeMillis() + ".png";
		photofile = new File(desturl+fileName);
		// The camera result does not carry the output path, so it is kept here for the
		// ACTION_IMAGE_CAPTURE_ID branch of onActivityResult.
		Bimp.tempPhotoUrl=photofile.getAbsolutePath();
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
		startActivityForResult(openCameraIntent, ACTION_IMAGE_CAPTURE_ID);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// A cancelled pick or shot returns early, so the shown image, tempPhotoName and isComplete
		// stay as they were.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case PICK_ACTION_ID: 
		{
			if (data != null) 
			{
				ImageUtil.displayImage(updataImage,data.getData().toString());
				doUpload(data.getData());
			} 
			else
			{
				Toast.makeText(context, "未找到照片！", Toast.LENGTH_LONG).show();
			}
			break;
		}
		case ACTION_IMAGE_CAPTURE_ID:
		{
			if (PublicMethod.hasSdcard()) 
			{
				String uri = "file://"+ Bimp.tempPhotoUrl;
				ImageUtil.displayImage(updataImage, uri);
				doUpload(Uri.parse(uri));
			} 
			else 
			{
				Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		}
		}
	}
	
	private void doUpload(Uri resUri) 
	{
		uploading = true;
		// Each pick or shot gets a new name, replacing the previous one. isComplete is reset
		// here, so only the current upload's success allows submitting.
		isComplete=false;
		tempPhotoName=PublicMethod.upDataImageName(1);
		// The callbacks compare this captured name with the field, so a reply from a replaced
		// upload is ignored. For example, if A is replaced by B and A then succeeds, isComplete
		// stays false.
		final String name=tempPhotoName;
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		// The custom parameter x:a is sent as extra data with every upload.
		extra.params.put("x:a", "测试中文信息");
		IO.putFile(getApplicationContext(), auth, tempPhotoName, resUri, extra, new CallBack() {

			public void onSuccess(UploadCallRet ret) {
				uploading = false;
				// An earlier photo's late answer must not mark the current one as uploaded.
				if(name.equals(tempPhotoName)) {
					isComplete=true;
				}
			}

			public void onFailure(CallRet ret) {
				uploading = false;
				if(name.equals(tempPhotoName)) {
					tempPhotoName="";
				}
			}

			@Override
			public void onProcess(long current, long total) {
				
			}
		});
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// The MobclickAgent analytics session is paused and resumed with this screen's lifecycle.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
