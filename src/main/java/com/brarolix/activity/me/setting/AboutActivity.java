/*
 * Shows the app's about screen: it loads the logo image into the avatar view and sets the label to
 * the app name followed by the installed version name. onCreate inflates the layout, then init
 * finds the views, initData fills them and initListener attaches click handlers; the back row
 * closes the screen. onPause and onResume report the page to the Umeng analytics agent.
 */
package com.brarolix.activity.me.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.activity.me.HelpActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.util.CustomWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Extends the plain Activity rather than BaseActivity, so it makes no server calls and needs no
 * service URL helpers.
 */
public class AboutActivity extends Activity{

	
	//关于楼里页面头像
	private ImageView aboutAvatar;
	//关于楼里页面版本名称
	private TextView  aboutVersionName;
	//关于楼里页面楼里亮点
	private RelativeLayout  aboutFeatures;
	//关于楼里页面系统提醒
	private RelativeLayout  aboutSystemNotifications;
	//关于楼里页面客户帮助
	private RelativeLayout  aboutHelpAndFeedback;
	// 关于楼里页面返回按钮
	private LinearLayout aboutBackBtn;
	//本地配置环境
	private Context  context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		// The layout must be inflated before init runs, because findViewById returns null until
		// then and initListener would then throw on the first setOnClickListener.
		setContentView(R.layout.about_layout);
		context=this;
		init();
		initData();
		initListener();
	}
	
	/**
	 * 页面组建初始化
	 */
	private void init() {
		//关于楼里页面返回按钮
		aboutBackBtn=(LinearLayout) findViewById(R.id.about_back_btn);
		//关于楼里页面头像
		aboutAvatar=(ImageView)  findViewById(R.id.about_avatar);
		//关于楼里页面版本名称
		aboutVersionName=(TextView)  findViewById(R.id.about_version_name);
		//关于楼里页面楼里亮点
		aboutFeatures=(RelativeLayout)  findViewById(R.id.about_features);
		//关于楼里页面系统提醒
		aboutSystemNotifications=(RelativeLayout)  findViewById(R.id.about_system_notifications);
		//关于楼里页面客户帮助
		aboutHelpAndFeedback=(RelativeLayout)  findViewById(R.id.about_help_and_feedback);
	}
	
	/**
	 * 页面数据加载
	 */
	private void initData() {
		ImageLoader.getInstance().displayImage("http://picture.app.example/app/icon/logo.png", aboutAvatar);
		// getPackageInfo throws NameNotFoundException if the package cannot be found; it is caught
		// here, so the version label keeps its layout text and the screen still opens.
		try {
			aboutVersionName.setText("楼里  "+getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取当前用户版本
	 * @return
	 * @throws Exception
	 */
	private String getVersionName() throws Exception{
		//获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		//getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		// versionName comes from the manifest and may be null, in which case string concatenation
		// shows the label as "楼里  null".
		String version = packInfo.versionName;  
		return version;
	}
	
	/**
	 * 页面事件监听
	 */
	private void initListener() {
		//返回按钮
		aboutBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//跳转楼里亮点外链接
		aboutFeatures.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AboutActivity.this,CustomWebView.class);
			}
		});
		//跳转系统提醒外链接
		aboutSystemNotifications.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
						Intent intent=new Intent(AboutActivity.this,CustomWebView.class);
				}
			});
		//跳转客服帮助页面
		aboutHelpAndFeedback.setOnClickListener(new View.OnClickListener() {
							
			@Override
			public void onClick(View arg0) {
							Intent intent=new Intent(AboutActivity.this,HelpActivity.class);
					}
			});
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics agent can measure how
		// long this page stays in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
