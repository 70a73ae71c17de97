/*
 * Settings screen for the signed-in user. It shows the cache size and lets the user choose whether
 * message-center posts from all users or only verified users are shown. It also opens password
 * reset and the about page, clears caches and logs out after a confirmation dialog. A single
 * onClick dispatches on view id. The read-range choice is written to the global
 * UserCostants.msgOnlyAuth and then posted to the server by changeReadMsgRange. Cache clearing
 * runs on a worker thread and posts its result back to the UI thread.
 */
package com.brarolix.activity.me.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.register.ResetPasswordActivity;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.CustomWebView;
import com.brarolix.community.util.CacheUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acting as the listener for every clickable row lets onClick route all taps through one switch on
 * view id.
 */
public class MeSettingActivity extends BaseActivity implements View.OnClickListener{

	private Context  context;
	
	//设置页面点击返回按钮
	private LinearLayout  meSettingBackBtn;
	
	//设置页面点击全部可见按钮
	private RelativeLayout  readAllMsgBtn;
	//设置页面点击仅看认证按钮
	private RelativeLayout  readAuthMsgBtn;
	
	//更改密码按钮
	private RelativeLayout  changePasswordBtn;
	
	//退出登录
	private TextView userLogoutBtn;

	private View readAllIcon;
	private View readAuthIcon;
	
	//关于楼里页面点击按钮
	private RelativeLayout  aboutBtn;
	
	// 退出登录确认对话框
	private CustomDialog customDialog;
	
	//设置页面  清除缓存按钮
	private RelativeLayout  delcache;
	/**
	 * Holds the last computed cache size text; it is written on the cache-clearing worker thread
	 * and read in the runnable posted back to the UI thread.
	 */
	private String cachetotalsize="";
	
	private TextView cacheSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.me_setting_layout);
		context=this;
		init();
		initListener();
	}
	
	/**
	 * 页面组建初始化
	 */
	private void init() {
		customDialog=new CustomDialog(this);
		//设置页面返回按钮
		meSettingBackBtn=(LinearLayout) findViewById(R.id.me_setting_back_btn);
		//设置页面看到全部用户发布的楼里中心消息
		readAllMsgBtn=(RelativeLayout) findViewById(R.id.me_setting_read_all_btn);
		//设置页面只看到认证用户发布的楼里中心消息
		readAuthMsgBtn=(RelativeLayout) findViewById(R.id.me_setting_read_auth_btn);
		readAllIcon=findViewById(R.id.me_setting_read_all_icon);
		readAuthIcon=findViewById(R.id.me_setting_read_auth_icon);
		//设置页面更改密码按钮
		changePasswordBtn=(RelativeLayout)findViewById(R.id.me_setting_change_password_btn);
		//设置页面关于楼里按钮
		aboutBtn=(RelativeLayout) findViewById(R.id.me_setting_about_btn);
		//设置页面  清除缓存按钮
		delcache=(RelativeLayout) findViewById(R.id.me_setting_del_cache);
		//设置页面退出登录按钮
		userLogoutBtn=(TextView) findViewById(R.id.user_logout_btn);
		//缓存文件大小
		cacheSize=(TextView) findViewById(R.id.me_setting_cache_size);
		// If measuring the cache throws, the size label keeps its layout text.
		try {
			cachetotalsize = CacheUtil.getCacheSize(context);
			cacheSize.setText(cachetotalsize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// msgOnlyAuth 0 means "show all users" and any other value shows the verified-only check
		// icon; the same values are sent to the server.
		if(UserCostants.msgOnlyAuth==0){
			readAllIcon.setVisibility(View.VISIBLE);
			readAuthIcon.setVisibility(View.GONE);
		}else{
			readAllIcon.setVisibility(View.GONE);
			readAuthIcon.setVisibility(View.VISIBLE);
		} 
	}

	/**
	 * 设置页面点击事件监听
	 */
	private void initListener() {
		//看到全部用户发布的楼里消息中心内容
		readAllMsgBtn.setOnClickListener(this);
		//只看到认证用户发布的楼里消息中心内容
		readAuthMsgBtn.setOnClickListener(this);
		meSettingBackBtn.setOnClickListener(this);
		changePasswordBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);
		userLogoutBtn.setOnClickListener(this);
		delcache.setOnClickListener(this);
	}
	
	
	@SuppressLint("SdCardPath") @Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.me_setting_back_btn:
			finish();
			break;
		//看到全部用户发布的楼里消息中心内容
		case R.id.me_setting_read_all_btn:
			//改变为看全部用户发布的楼里消息中心
			readAllIcon.setVisibility(View.VISIBLE);
			readAuthIcon.setVisibility(View.GONE);
			// The global flag must be set before changeReadMsgRange, because that method reads it
			// when building the request. The check icons switch right away without waiting for the
			// server reply.
			UserCostants.msgOnlyAuth=0;
			changeReadMsgRange();
			break;
		//只看到认证用户发布的楼里消息中心内容
		case R.id.me_setting_read_auth_btn:
			//改变为只看认证用户发布的楼里消息中心
			readAllIcon.setVisibility(View.GONE);
			readAuthIcon.setVisibility(View.VISIBLE);
			UserCostants.msgOnlyAuth=1;
			changeReadMsgRange();
			break;
		case R.id.me_setting_change_password_btn:
			Intent changePasswordIntent=new Intent(this,ResetPasswordActivity.class);
			startActivity(changePasswordIntent);
			break;
		//清除图片缓存按钮
		case R.id.me_setting_del_cache:
			CustomProgress.createLoadingDialog(context, "缓存清理中....").show();
			// Clearing memory, disk and app caches involves file I/O, so it runs off the UI thread
			// while the loading dialog is shown.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ImageLoader.getInstance().clearMemoryCache();
						ImageLoader.getInstance().clearDiskCache();
						CacheUtil.clearCache(context); 
						cachetotalsize = CacheUtil.getCacheSize(context);
						// The views and the dialog are touched only on the UI thread, so the new
						// size and the toast are posted through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CustomProgress.progressDismiss();
								cacheSize.setText(cachetotalsize);
								Toast.makeText(getApplicationContext(), "缓存清理完成", 0).show();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}).start();
			break;
		//关于楼里
		case R.id.me_setting_about_btn:
			// CustomWebView is given its page through the "url" and "title" extras.
			Intent intent=new Intent(context,CustomWebView.class);
			intent.putExtra("url", Constants.aboutuslink);
			intent.putExtra("title", "关于楼里");
			startActivity(intent);
			break;
		//退出登录
		case R.id.user_logout_btn:
			// The dialog is shown first, and then its texts and listener are set. Each tap
			// replaces the earlier listener, so only one pair of callbacks is active.
			customDialog.show();
			customDialog.setCustomTitleText("退出登录").setCustomContentText("确定退出此账号？").setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
			customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener(){
				@Override
				public void okBtnOnClickLinster() {
					customDialog.cancel();
					// The dialog is closed before the logout call so it does not stay on screen
					// during logout.
					BrarolixApp.getInstance().userLogout(context);
				}
				@Override
				public void cancelBtnOnClickLinster() {
					customDialog.cancel();
				}
			});
			break;
		
		default:
			break;
		}
	}

	
	/**
	 * 用户阅读消息范围更改
	 */
	private void  changeReadMsgRange() {
		// Unlike the address screen, all three keys are always sent, even when the ids are 0.
		JSONObject request=new JSONObject();
		try {
			request.put("userid", UserCostants.userId);
			request.put("communityid", UserCostants.communityId);
			request.put("msgonlyauth", UserCostants.msgOnlyAuth);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(
					NetWorkData.requestMap(request), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context,
				getServiceURL("/api/member/updatesetting"),
				stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
							Header[] headers, String responseString) {
						// The return value is discarded; only the handling inside successListener
						// applies to this request.
						successListener(statusCode, responseString);
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, String responseString,
							Throwable throwable) {
						errorListener(responseString);
					}
				});
	}
	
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
