/*
 * Runs the last step of an authentication flow. The user picks or shoots up to two photos, and
 * each one is uploaded at once through the qiniu IO client under a generated name kept in dataImg.
 * Submit then posts the user, community, auth type, address and the joined names to
 * /api/member/setauthinfo. The express button posts the same request without images and with
 * isuserexpress set. isDetaImg carries the chosen slot from the click, through onActivityResult,
 * into doUpload, and pendingUploads and isComplete hold submit back until the uploads have
 * answered.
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

public class MeRenZhengThreeZhuActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout kuaidiLayout, guestLayout;
	/**
	 * auth is static, so every instance shares one Authorizer. Each constructor call sets its
	 * upload token from Constants.uptoken before any upload can use it.
	 */
	public static Authorizer auth = new Authorizer();
	private ImageView updataImage, updataImageIDCard;
	private LinearLayout backBtn;
	private Context context;
	private TextView hintText, kuaidiBtn;
	private TextView subminBtn;
	private TextView threeZhuPreviousBtn;
	/**
	 * Set by an upload success callback; submit reads it together with pendingUploads.
	 */
	private boolean isComplete = false;
	/**
	 * True when the data-image view (slot 0) was tapped and false for the ID-card view (slot 1).
	 * It stays set until the next tap, and onActivityResult and doUpload read it to choose the
	 * view and the slot.
	 */
	private boolean isDetaImg = false;
	/**
	 * 0 means photo review and 1 means express review. The express button sets it to 1, and init
	 * and photo submission reset it to 0.
	 */
	private int isUserExpress = 0;// 是否申请快递审核

	public MeRenZhengThreeZhuActivity() {
		auth.setUploadToken(Constants.uptoken);
	}

	/**
	 * Request codes that onActivityResult switches on to tell a gallery pick from a camera shot.
	 */
	private final int PICK_ACTION_ID = 1;
	private final int ACTION_IMAGE_CAPTURE_ID = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BrarolixApp.getInstance().addActivity(this);
		BrarolixApp.getInstance().addAuthActivity(this);

		setContentView(R.layout.me_renzheng_three_zhu_layout);
		isComplete = false;
		context = this;

		init();
		initData();
	}

	private void init() {
		kuaidiLayout = (LinearLayout) findViewById(R.id.me_renzheng_kuaidi_layout);
		guestLayout = (LinearLayout) findViewById(R.id.me_renzheng_three_zhu_guest_layout);
		updataImage = (ImageView) findViewById(R.id.me_renzheng_updata_image);
		updataImage.setOnClickListener(this);

		updataImageIDCard = (ImageView) findViewById(R.id.me_renzheng_updata_image_idcard);
		updataImageIDCard.setOnClickListener(this);

		backBtn = (LinearLayout) findViewById(R.id.me_renzheng_three_back_btn);
		backBtn.setOnClickListener(this);

		hintText = (TextView) findViewById(R.id.me_renzheng_three_hint_text);
		subminBtn = (TextView) findViewById(R.id.me_renzheng_submit_btn);
		subminBtn.setOnClickListener(this);

		kuaidiBtn = (TextView) findViewById(R.id.me_renzheng_kuaidi_btn);
		kuaidiBtn.setOnClickListener(this);

		// 上一步按钮
		threeZhuPreviousBtn = (TextView) findViewById(R.id.me_renzheng_three_zhu_previous_btn);
		threeZhuPreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		threeZhuPreviousBtn.getPaint().setAntiAlias(true);// 抗锯齿
		threeZhuPreviousBtn.setOnClickListener(this);

		// 初始化图片数据
		for (int i = 0; i < dataImg.length; i++) {
			dataImg[i] = "";
		}
		isUserExpress = 0;
	}

	private void initData() {
		// Type 1 shows the guest layout, and submit also requires slot 1 for it. Type 2 hides both
		// optional layouts. Any other value keeps the layout file's defaults and hint text.
		switch (UserCostants.tempAuthType) {
		case 1:
			guestLayout.setVisibility(View.VISIBLE);
			kuaidiLayout.setVisibility(View.GONE);
			hintText.setText("一张近6个月的水费单、电费单、燃气单、固定电话缴费单，或房产证照片（业主姓名、门牌号等清晰可见）");
			break;
		case 2:
			guestLayout.setVisibility(View.GONE);
			kuaidiLayout.setVisibility(View.GONE);
			hintText.setText("上传近6个月的水、电、燃气或固定电话缴费单照片（需要包含业主姓名和门牌号码）");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_renzheng_three_back_btn:
		case R.id.me_renzheng_three_zhu_previous_btn:
			this.finish();
			break;
		case R.id.me_renzheng_updata_image:
			isDetaImg = true;
			ShowPickDialog();
			break;
		case R.id.me_renzheng_updata_image_idcard:
			isDetaImg = false;
			ShowPickDialog();
			break;
		case R.id.me_renzheng_submit_btn:
			// Slot 0 is always required, and slot 1 only for auth type 1. A slot gets its name as
			// soon as its upload starts, so a non-empty slot does not yet mean the file has
			// reached the server.
			if (dataImg[0].equals("")) {
				Toast.makeText(context, "请上传资料照片！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (UserCostants.tempAuthType == 1) {
					if (dataImg[1].equals("")) {
						Toast.makeText(context, "请上传证件照片！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// isComplete turns true after any successful upload and is never reset in this
				// class. That is why the submit check also tests the slots and waits until no
				// upload is still running.
				if (isComplete && pendingUploads == 0) {
					isUserExpress = 0;
					uploadUserInfo();
				} else
					Toast.makeText(context, "资料图片上传中，请稍候！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.me_renzheng_kuaidi_btn:
			// The express request is sent straight away, with no image check, and it leaves out
			// imglist.
			isUserExpress = 1;
			uploadUserInfo();
			break;
		default:
			break;
		}
	}

	private void uploadUserInfo() {
		// Each field is put only when it has a value. Zero ids, a zero auth type and an empty
		// address are left out of the request.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}

			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}

			if (UserCostants.tempAuthType != 0) { // 认证身份
				params.put("authtype", UserCostants.tempAuthType);
			}

			if (isUserExpress == 1) {
				params.put("isuserexpress", isUserExpress);
			}

			if (!UserCostants.shopAddress.equals("")) {
				params.put("address", UserCostants.shopAddress);
			}

			// Joins the non-empty names with commas: slots "a" and "b" give "a,b", and with only
			// slot 0 set the result is "a".
			if (isUserExpress == 0) {
				/* 拼接图片 */
				StringBuffer aa = new StringBuffer();
				for (int i = 0; i < dataImg.length; i++) {
					if (!dataImg[i].equals("")) {
						if (i > 0 && i < dataImg.length)
							aa.append(",");
						aa.append(dataImg[i]);
					}
				}
				params.put("imglist", aa.toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// The JSON goes through NetWorkData.requestMap and is sent as the UTF-8 body with
			// content type application/json.
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, getServiceURL("/api/member/setauthinfo"), stringEntity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String enCodeResponseString) {
				MeRenZhengThreeZhuActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isUserExpress == 1) {
							updateKuadiSuccess();
						} else
							updateSuccess();
					}
				});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				CustomProgress.progressDismiss();
				errorListener(responseString);
			}

		});
	}

	private void updateSuccess() {
		// Raises the stored auth level by one for each successful photo submission.
		UserCostants.authLevel++;

		final CustomDialog dialog = new CustomDialog(context);
		dialog.show();
		dialog.setCustomTitleText("资料提交成功").setCustomContentText("楼里小秘书将奋力核对，在一个工作日内回复结果！").setCustomCancleBtnText("").setCustomOkBtnText("知道啦");
		dialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

			@Override
			public void okBtnOnClickLinster() {
				dialog.dismiss();
				BrarolixApp.getInstance().finishAllAuthActivity();
				startActivity(new Intent(MeRenZhengThreeZhuActivity.this, MeRenZhengTypeActivity.class));
				MeRenZhengThreeZhuActivity.this.finish();
			}

			@Override
			public void cancelBtnOnClickLinster() {

			}
		});

	}

	private void updateKuadiSuccess() {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.show();
		// Unlike the photo path, this dialog leaves authLevel unchanged and does not open the type
		// screen.
		dialog.setCustomTitleText("认证申请成功").setCustomContentText("小秘书会尽快发出快递，确认签收后即验证成功").setCustomCancleBtnText("").setCustomOkBtnText("确定");
		dialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

			@Override
			public void okBtnOnClickLinster() {
				dialog.dismiss();
				BrarolixApp.getInstance().finishAllAuthActivity();
				MeRenZhengThreeZhuActivity.this.finish();
			}

			@Override
			public void cancelBtnOnClickLinster() {

			}
		});

	}

	// 选择拍照或相册图片
	private void ShowPickDialog() {
		// Camera goes through photo(), and gallery starts ACTION_PICK limited to images on
		// external storage. Both answers come back in onActivityResult with isDetaImg unchanged.
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				photo();
			}
		}).addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PICK_ACTION_ID);
			}
		}).show();
	}

	/**
	 * 开启相机拍照
	 */
	public void photo() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		// Parent plus name gives the external storage directory again, so the path is
		// <external>/brarolix/. The folder is created only when storage is mounted.
		String pathUri = sdcardDir.getParent() + "/" + sdcardDir.getName() + "/brarolix/";
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File f = new File(pathUri);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		// 保存的照片文件名的格式
		String fileName = System.currentTimeMillis() + ".png";
		File photofile = new File(pathUri + fileName);
		// The path is kept in the static Bimp.tempPhotoUrl because the capture result is read back
		// from this file in onActivityResult, not from the returned intent.
		Bimp.tempPhotoUrl = photofile.getAbsolutePath();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("output", Uri.fromFile(photofile)); // 指定图片存取路径
		startActivityForResult(intent, ACTION_IMAGE_CAPTURE_ID); // 发送拍照请求
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is RESULT_CANCELED, so backing out of the camera or the gallery does
		// nothing and no upload starts.
		if (resultCode != 0) {
			switch (requestCode) {
			case PICK_ACTION_ID:
				if (data != null) {
					if (isDetaImg) {
						ImageUtil.displayImage(updataImage, data.getData().toString());
					} else {
						ImageUtil.displayImage(updataImageIDCard, data.getData().toString());
					}
					doUpload(data.getData());
				} else {
					// 未找到照片
					Toast.makeText(context, "未找到照片！", Toast.LENGTH_LONG).show();
				}
				break;
			case ACTION_IMAGE_CAPTURE_ID:
				if (PublicMethod.hasSdcard()) {
					String fileUrl = "file://" + Bimp.tempPhotoUrl;
					if (isDetaImg) {
						ImageUtil.displayImage(updataImage, fileUrl);
					} else {
						ImageUtil.displayImage(updataImageIDCard, fileUrl);
					}
					doUpload(Uri.parse(fileUrl));
				} else {
					// 未找到存储卡，无法存储照片！
					Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	}

	public String tempPhotoName = "";

	/** Uploads started and not yet answered; several slots can upload at once. */
	private int pendingUploads = 0;

	// 上传照片
	private void doUpload(Uri uri) {
		// Counted before the upload starts and decremented in both callbacks, so submit waits
		// while any slot's upload is still open.
		pendingUploads++;
		if (isDetaImg) {
			// The slot gets its name now, before the upload answers, and a second pick for the
			// same slot replaces it.
			dataImg[0] = PublicMethod.upDataImageName(1);
			tempPhotoName = dataImg[0];
		} else {
			dataImg[1] = PublicMethod.upDataImageName(1);
			tempPhotoName = dataImg[1];
		}
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		extra.params.put("x:a", "测试中文信息");
		Context context = getApplicationContext();
		// slot and name are kept as final copies because another tap can change isDetaImg and
		// tempPhotoName before the callback runs.
		final int slot = isDetaImg ? 0 : 1;
		final String name = tempPhotoName;
		IO.putFile(context, auth, tempPhotoName, uri, extra, new CallBack() {
			public void onProcess(long current, long total) {
			}

			public void onSuccess(UploadCallRet ret) {
				// Only the counter and the flag change here, since the name already sits in its
				// slot.
				pendingUploads--;
				isComplete = true;
			}

			// The slot is the one this upload started for, and it is cleared only while it still
			// holds this upload's name, so a newer pick for that slot is kept.
			public void onFailure(CallRet ret) {
				if (name.equals(dataImg[slot])) {
					dataImg[slot] = "";
				}
				pendingUploads--;
			}
		});
	}

	/**
	 * Slot 0 holds the data-image name and slot 1 the ID-card name. doUpload fills them, and a
	 * failed upload clears its own slot.
	 */
	public String[] dataImg = new String[2];// 认证资料图片上传成功后的文件名

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session hooks, paired with onResume below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
