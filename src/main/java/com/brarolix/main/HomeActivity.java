/*
 * Splash screen that decides where the app starts and holds the user there until an update check
 * allows entry. Each onResume checks the network and may run a Umeng update check. Meanwhile a
 * self-reposting runnable polls until both its countdown has run out and isUpdateCheckComplete is
 * true, then calls userAutoLogin. That method sets Constants.isLogin from a stored token, then
 * either shows a one-time ad with its own countdown or calls turnActivity, which opens the main or
 * login screen.
 */
package com.brarolix.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MainAty;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.NetworkStateManager;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

	Context context;
	CustomDialog networkCheck;
	UpdateResponse response;
	/**
	 * Gates the splash runnable. The update listener sets it for any status other than 0 and 4,
	 * and NetworkCheck sets it when no update check is needed. An update result (status 0) leaves
	 * it false, so the splash only leaves through the dialog's buttons.
	 */
	boolean isUpdateCheckComplete = false;
	UpdateResponse responseDelete;

	// 启动页延时进入程序的变量声明
	private int recLen = 2;
	/**
	 * The first run is posted at 1000 ms and later runs every 500 ms. With recLen starting at 2,
	 * it reaches 0 on the second run, about 1.5 s in. After that it keeps polling every 500 ms
	 * until the update check finishes.
	 */
	Handler countdownHandler = new Handler();
	// 启动页延时进入程序的线程，需等待更新检测完成
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// recLen keeps dropping below zero while the update check is pending; the <= 0 test
			// still holds, so nothing wraps or resets.
			recLen--;
			if ((recLen <= 0) && (isUpdateCheckComplete == true)) {
				userAutoLogin();
			} else {
				countdownHandler.postDelayed(this, 500);
			}
		}
	};
	// 广告页倒计时的变量声明
	private int recLenAD = 3;
	/**
	 * Posted at 1000 ms and then every 500 ms. Starting from 3, the count reaches 0 on the third
	 * run, so the ad stays about 2 s.
	 */
	Handler countdownADHandler = new Handler();
	// 广告页倒计时结束后跳转的线程
	Runnable runnableAD = new Runnable() {
		@Override
		public void run() {
			recLenAD--;
			if (recLenAD <= 0) {
				turnActivity();
			} else {
				countdownADHandler.postDelayed(this, 500);
			}
		}
	};
	/**
	 * Package that Umeng has already downloaded for the pending update; the install button reads
	 * it, so it must stay a field rather than a local.
	 */
	File file = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets finishAllActivity, called from the update and exit paths, close
		// this screen too.
		BrarolixApp.getInstance().addActivity(this);
		// 程序已在运行并被带到前台时，不再显示启动页
		if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
			// Finishing inside onCreate skips onResume, so no layout, countdown or network check
			// runs when the app is only being brought back to front.
			finish();
		} else {
			setContentView(R.layout.home_layout);
			ImageView preloadingAd = (ImageView) findViewById(R.id.home_ad_preloading);
			String url = "http://images.example/app/banner/startad.jpg";
			ImageUtil.displayImage(preloadingAd, url);
			// context is assigned only on this branch; the dialogs and UserCostants.setUserInfo
			// depend on it.
			context = HomeActivity.this;
			OnlineConfigAgent.getInstance().updateOnlineConfig(context);
			// 启动页延时进入程序的变量初始化
			sharedPreferences = new RWSharedPreferences(this,
					RWSharedPreferencesConstants.AUTO_LOGIN);
			countdownHandler.postDelayed(runnable, 1000);

			TextView contentView = (TextView) findViewById(R.id.home_bg);
			contentView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.home));
		}

	}

	/**
	 * Turns off Umeng's own popup and shows a CustomDialog instead. Whether downloadedFile returns
	 * a file picks between the download and install flows. Either button in that dialog closes
	 * every registered activity, so the app does not continue past an available update.
	 */
	private void myCustomUmengUpdata() {
		UmengUpdateAgent.setUpdateUIStyle(1);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateListener listener = new UmengUpdateListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					response = updateInfo;
					file = UmengUpdateAgent.downloadedFile(HomeActivity.this,
							response);
					if (file == null) {
						networkCheck = new CustomDialog(context);
						networkCheck.show();
						networkCheck
								.setCustomTitleText("发现新版本")
								.setCustomContentText(response.updateLog)
								.setCustomContentSizeGravity(context, 15,
										Gravity.LEFT).setCustomCancleBtnText("取消")
								.setCustomOkBtnText("去下载");
						networkCheck
								.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

									@Override
									public void okBtnOnClickLinster() {
										networkCheck.dismiss();
										UmengUpdateAgent.startDownload(
												HomeActivity.this, response);
										BrarolixApp.getInstance()
												.finishAllActivity();
										finish();
									}

									@Override
									public void cancelBtnOnClickLinster() {
										BrarolixApp.getInstance()
												.finishAllActivity();
										finish();
									}
								});
					} else {
						networkCheck = new CustomDialog(context);
						networkCheck.show();
						networkCheck
								.setCustomTitleText("发现新版本")
								.setCustomContentText(response.updateLog)
								.setCustomContentSizeGravity(context, 15,
										Gravity.LEFT).setCustomCancleBtnText("取消")
								.setCustomOkBtnText("已下载，去安装");
						networkCheck
								.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

									@Override
									public void okBtnOnClickLinster() {
										networkCheck.dismiss();
										UmengUpdateAgent.startInstall(
												HomeActivity.this, file);
										BrarolixApp.getInstance()
												.finishAllActivity();
										finish();
									}

									@Override
									public void cancelBtnOnClickLinster() {
										BrarolixApp.getInstance()
												.finishAllActivity();
										finish();
									}
								});
					}
					break;
				case 1: // has no update
					if (Constants.isDebug) {
						Toast.makeText(getApplicationContext(), "没有更新",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 2: // none wifi
					if (Constants.isDebug) {
						Toast.makeText(getApplicationContext(), "没有wifi",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 3: // time out
					if (Constants.isDebug) {
						Toast.makeText(getApplicationContext(), "更新检测超时",
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
				// Status 4 closes the app. Any other non-zero status lets the splash proceed.
				// Status 0 is left to the dialog.
				if (updateStatus != 0) {
					if (updateStatus == 4) {
						BrarolixApp.getInstance().finishAllActivity();
						finish();
					} else {
						isUpdateCheckComplete = true;
					}
				}
			}
		};
		UmengUpdateAgent.setUpdateListener(listener);
		UmengUpdateAgent.update(this);
	}

	/**
	 * Uses a one-shot listener that restores Umeng defaults on its first callback. responseDelete
	 * is a field, so a later call whose status is not 0 still acts on the previously stored
	 * response.
	 */
	private void clearUmengUpdateFile() {
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				UmengUpdateAgent.setDefault();
				if (updateStatus == 0) {
					responseDelete = updateInfo;
				}
				if (responseDelete != null) {
					File file = UmengUpdateAgent.downloadedFile(
							HomeActivity.this, responseDelete);
					String md5 = new String(responseDelete.new_md5);
					// new_md5 is blanked only for the ignoreUpdate call and then restored, so
					// responseDelete keeps its original hash afterwards.
					responseDelete.new_md5 = "";
					UmengUpdateAgent.ignoreUpdate(HomeActivity.this,
							responseDelete);
					responseDelete.new_md5 = md5;
					if (file != null) {
						if (file.delete()) {
							Toast.makeText(HomeActivity.this, "删除完成",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(HomeActivity.this, "删除失败",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(HomeActivity.this, "删除完成",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HomeActivity.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				}
			}

		});
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);

		UmengUpdateAgent.update(this);
	}

	/**
	 * Every path ends in the same choice. If the ad flag is set, it goes straight to turnActivity;
	 * otherwise it calls showAD. showAD sets that flag, so the ad appears once and later launches
	 * skip it.
	 */
	public void userAutoLogin() {
		sharedPreferences = new RWSharedPreferences(this,
				RWSharedPreferencesConstants.AUTO_LOGIN);
		if (sharedPreferences
				.getBooleanValue(RWSharedPreferencesConstants.IS_AUTO_LOGIN)) {
			JSONObject params = new JSONObject();
			try {
				String autoLoginUserId = sharedPreferences
						.getStringValue(RWSharedPreferencesConstants.USER_ID);
				String autoLoginUserToken = sharedPreferences
						.getStringValue(RWSharedPreferencesConstants.USER_TOKEN);
				params.put("userid", autoLoginUserId);
				params.put("usertoken", autoLoginUserToken);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(NetWorkData.requestMap(params),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			client.post(HomeActivity.this,
					getServiceURL("/api/secure/autologin"), stringEntity,
					"application/json", new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							// An empty string from successListener counts as a rejected login.
							// Otherwise the same result is computed a second time and stored as
							// the user info.
							if (successListener(statusCode, responseString).equals("")) {
								Constants.isLogin = false;
							} else {
								UserCostants.setUserInfo(successListener(statusCode,
										responseString), context);
								Constants.isLogin = true;
							}
							if (sharedPreferences
									.getBooleanValue(RWSharedPreferencesConstants.USER_AD_ISSHOW)) {
								turnActivity();
							} else {
								showAD();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// Request failures do not stop startup; the user just continues as
							// logged out.
							errorListener(responseString);
							Constants.isLogin = false;
							if (sharedPreferences
									.getBooleanValue(RWSharedPreferencesConstants.USER_AD_ISSHOW)) {
								turnActivity();
							} else {
								showAD();
							}
						}
					});
		} else {
			Constants.isLogin = false;
			if (sharedPreferences
					.getBooleanValue(RWSharedPreferencesConstants.USER_AD_ISSHOW)) {
				turnActivity();
			} else {
				showAD();
			}
		}
	}

	/**
	 * 检测网络 如果网络状态不可用的时候，进行对话框的显示及跳转系统设置界面
	 */

	public void NetworkCheck() {
		// 设置感应当前状态
		NetworkStateManager.instance().init(this);
		// 获取当前网络状态
		if (NetworkStateManager.instance().isNetworkConnected()) {

			// The update check runs only when getConnectedType returns 1. For any other type, the
			// flag is set at once so the splash can move on.
			if (PublicMethod.getConnectedType(context) == 1) {
				myCustomUmengUpdata();
			}else{
				isUpdateCheckComplete = true;
			}
		} else {
			// With no connection, isUpdateCheckComplete is never set and the splash keeps polling.
			// Both dialog buttons end the process instead.
			networkCheck = new CustomDialog(context);
			networkCheck.show();
			networkCheck.setCustomContentText("网络连接不可用=,=!")
					.setCustomTitleText("").setCustomCancleBtnText("稍后登录")
					.setCustomOkBtnText("设置网络");
			networkCheck
					.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

						@Override
						public void okBtnOnClickLinster() {
							startActivity(new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS));
							// The process exits right after launching the settings screen, so the
							// user must start the app again once connected.
							System.exit(0);
						}

						@Override
						public void cancelBtnOnClickLinster() {
							System.exit(0);
						}
					});

		}
	}

	/**
	 * Shows the ad layer over the splash, records that the ad has been shown, and starts the ad
	 * countdown, which ends in turnActivity.
	 */
	public void showAD() {
		String url = "http://images.example/app/banner/startad.jpg";
		RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.home_ad);
		bodyLayout.setVisibility(View.VISIBLE);
		ImageView adImageView = (ImageView) findViewById(R.id.home_ad_image);
		ImageUtil.displayImage(adImageView, url);
		sharedPreferences.putBooleanValue(
				RWSharedPreferencesConstants.USER_AD_ISSHOW, true);
		countdownADHandler.postDelayed(runnableAD, 1000);
		TextView jumpButton = (TextView) findViewById(R.id.home_jump_btn);
		jumpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping only zeroes the counter. The next scheduled run decrements it to -1 and
				// jumps, so the skip takes effect within 500 ms, not instantly.
				recLenAD = 0;
			}
		});

	}

	/**
	 * 转跳方法，由用户登陆信息确认接下来需要进行的操作
	 */
	public void turnActivity() {
		// Relies on userAutoLogin having set Constants.isLogin first. Both branches finish the
		// splash so back does not return to it.
		if (Constants.isLogin) {
			Intent intent = new Intent(HomeActivity.this, MainAty.class);
			startActivity(intent);
			finish();
		} else {
			Intent in = new Intent(HomeActivity.this, LoginAty.class);
			startActivity(in);
			finish();
		}
	}

	// 按返回键直接关闭启动页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing here also cancels both countdowns through onDestroy, so no delayed jump fires
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// A dialog that is dismissed here is rebuilt by NetworkCheck on the next onResume if the
		// condition still applies.
		if (networkCheck != null)
			networkCheck.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the splash repeats the network and update checks
		// and may create a new dialog each time.
		NetworkCheck();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Removing both runnables stops a pending tick from calling userAutoLogin or turnActivity
		// on a destroyed activity.
		countdownHandler.removeCallbacks(runnable);
		countdownADHandler.removeCallbacks(runnableAD);
		super.onDestroy();
	}
}
