/*
 * Runs the launch screen's startup sequence. It waits for a network, initialises SDKs and an
 * HTTPDNS-resolved API host, and obtains the phone-state permission. It then chains requests for
 * the version check, static configuration, auto-login and the start advert, and finally opens
 * MainAty, AdvertAty or LoginAty. Control moves only through callbacks: the permission grant
 * starts checkVersion, whose outcome (or a skipped optional update) starts loadStaticConfig, whose
 * completion starts autoLogin for a stored userId, whose completion starts the activation check
 * and loadStartAd. The shared ConfirmDialog and updateInfo carry state between the version check,
 * the storage-permission result and the APK download, while configPrefs holds the values the
 * routing methods read back.
 */
package com.brarolix.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import cn.veltelio.MLink;
import cn.veltelio.MWConfiguration;
import cn.veltelio.VelteLioSDK;
import cn.veltelio.Session;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.GlobleStaticLinkBean;
import com.brarolix.community.model.Update;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.runtimepermissions.PermissionCallback;
import com.brarolix.community.runtimepermissions.PermissionRequester;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.PermissionUtils;
import com.brarolix.community.util.RequestQueueHolder;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.ResponseBody;

public class SplashAty extends BaseActivity{
	/**
	 * Chooses which dialog a denied storage permission shows. A forced update always sends the
	 * user to settings, while an optional one may continue startup.
	 */
	private boolean forceUpdate; // 本次接口返回是否是强制升级
	/**
	 * Set from the check-version response. The storage-permission result reads its download URL
	 * and major version, so it must be set before any download starts.
	 */
	private Update updateInfo;
	/**
	 * Created in startInit and shared by the update prompt, the storage-permission dialogs and the
	 * download progress callbacks, which all assume it is non-null.
	 */
	private ConfirmDialog dialog;
	/**
	 * Guards downloadApk so repeated confirm taps don't start a second download. It is cleared
	 * when a download starts and set again only on a download error.
	 */
	private boolean canDownload = true;
	/**
	 * Counts offline rechecks in the message-2 loop. It is never reset, so the limit applies once
	 * per activity instance.
	 */
	private int retryCount;
	/**
	 * These hold 0 until their request ends, then 1 for success (or a skipped update) and 2 for
	 * failure.
	 */
	private int versionCheckState = 0;
	private int staticConfigState = 0;
	private int userInfoState = 0;
	private int pendingState = 0;

	/**
	 * Built with no Looper argument, so it runs on the thread that creates the activity, which is
	 * the main thread. Message 1 starts initialisation. Message 2 polls the network every 3 s:
	 * starting offline at t=0, the checks at 0, 3 and 6 s raise retryCount to 3, and the check at
	 * 9 s gives up and calls routeToHome.
	 */
	Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				startInit();
				break;
			case 2:
				if (!isNetworkAvailable()) {
					if (retryCount < 3) {
						retryCount++;
						splashHandler.sendEmptyMessageDelayed(2, 3000);
					} else {
						routeToHome();
					}
				} else {
					splashHandler.sendEmptyMessage(1);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLink.getInstance(this).registerWithAnnotation(this);
		setContentView(R.layout.aty_splash);
		// Cleared on every launch so a flag left from an earlier run can't claim the static links
		// are loaded; only a successful static-config response sets it back to true.
		LLApplication.configPrefs.edit().putBoolean("globleLinkIsInit", false).apply();

		if (isNetworkAvailable()) {
			startInit();
		} else {
			ToastUtil.showToast(LLApplication.appContext, getString(R.string.no_network));
			// Starts the retry loop immediately instead of after a delay, so the first recheck
			// happens at once.
			splashHandler.sendEmptyMessage(2);
		}
	}

	@Override
    protected void onDestroy() {
        // Drops pending retry messages so a delayed recheck can't start init or route from a
        // destroyed activity.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	private void startInit() {
		// Must exist before checkVersion runs, because the update prompt reuses this instance
		// rather than creating its own.
		dialog = new ConfirmDialog(this);

		ZhugeSDK.getInstance().init(LLApplication.appContext, false);
		loadJoinedGroups();
		//初始化MD魔窗SDK
		initVelteLio();

		// 初始化httpdns
		LLApplication.configPrefs.edit().putString("httpHost", "").apply();
		String ip = null;

		try {
			ip = MSDKDnsResolver.getInstance().getAddrByName("api.example");
			DebugLog.logError("httpdns ip : " + ip);
		} catch (Exception e) {}
		if (!TextUtils.isEmpty(ip)) {
			LLApplication.configPrefs.edit().putString("httpHost", ip).apply();
		} else {
			LLApplication.configPrefs.edit().putString("httpHost", "api.example").apply();
		}

		// Startup goes no further until READ_PHONE_STATE is settled. A grant runs device-info
		// collection, the dynamic config fetch and the version check. A denial on API 23+ asks
		// again through the platform with request code 1001, and that answer arrives in
		// onRequestPermissionsResult.
		PermissionRequester.getInstance().requestPermissions(SplashAty.this, new String[] {
				Manifest.permission.READ_PHONE_STATE }, new PermissionCallback() {

			@Override
			public void onGranted() {
				DebugLog.logError("onGranted");
				collectDeviceInfo();
				ChatApi.fetchDynamicConfig();
				checkVersion();
			}

			@Override
			public void onDenied(String permission) {
				DebugLog.logError("权限 : onDenied : " + permission);
				if (Build.VERSION.SDK_INT >= 23) {
					SplashAty.this.requestPermissions(new String[] {
							Manifest.permission.READ_PHONE_STATE }, 1001);
				}
			}
		});
	}



	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults) {
		// An interrupted request delivers empty arrays; ignoring it leaves startup waiting rather
		// than indexing past the end.
		if (permissions.length == 0 || grantResults.length == 0) {
			return;
		}
		DebugLog.logError("onRequestPermissionsResult : " + requestCode + " == "
				+ permissions[0] + " == " + grantResults[0]);

		// Only the first permission of each result is examined, since each request here asks for a
		// single permission.
		switch (permissions[0]) {
		case Manifest.permission.READ_PHONE_STATE:
			if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
				// No rationale after a denial means the system will no longer prompt, so the only
				// route left is the app's settings page. Either button then ends the process,
				// because startup cannot continue without this permission.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(
						SplashAty.this, permissions[0])) {

					final ConfirmDialog confirmDialog = new ConfirmDialog(
							SplashAty.this);
					confirmDialog.show();
					confirmDialog.setTitleText(getString(R.string.permission_title))
							.setCancelText(getString(R.string.common_cancel))
							.setConfirmText(getString(R.string.permission_to_setting))
							.setButtonTextColor(SplashAty.this, R.color.green_color);
					confirmDialog.setMessage(getString(R.string.permission_read_phone_state));
					confirmDialog
							.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

								@Override
								public void okBtnOnClickLinster() {
									confirmDialog.dismiss();
									Intent localIntent = new Intent(
											Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									localIntent.setData(Uri.fromParts(
											"package", getPackageName(), null));
									startActivity(localIntent);
									finish();
									System.exit(0);
								}

								@Override
								public void cancelBtnOnClickLinster() {
									confirmDialog.dismiss();
									finish();
									System.exit(0);
								}
							});
				} else {
					// A rationale still being available means the user simply declined. The app
					// exits instead of re-prompting.
					finish();
					System.exit(0);
				}
			} else {
				// Same three steps as the onGranted callback, so a grant arriving through the
				// platform result continues startup identically.
				collectDeviceInfo();
				ChatApi.fetchDynamicConfig();
				checkVersion();
			}
			break;

		case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			// Request code 100 from the update dialog lands here. For an optional update, the
			// no-rationale case sends the user to settings and exits, while a plain decline
			// dismisses the dialog and continues startup as if the update were skipped.
			if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
				if (!forceUpdate) {
					if (!ActivityCompat.shouldShowRequestPermissionRationale(
							SplashAty.this, permissions[0])) {
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = new ConfirmDialog(this);
						dialog.show();
						dialog.setTitleText(getString(R.string.permission_title))
								.setCancelText(getString(R.string.common_cancel))
								.setConfirmText(getString(R.string.permission_to_setting))
								.setButtonTextColor(SplashAty.this, R.color.green_color);
						dialog.setMessage(getString(R.string.permission_read_external_storage));
						dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

									@Override
									public void okBtnOnClickLinster() {
										dialog.dismiss();
										Intent localIntent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										localIntent.setData(Uri.fromParts(
												"package", getPackageName(),
														null));
												startActivity(localIntent);
												finish();
												System.exit(0);
									}

									@Override
									public void cancelBtnOnClickLinster() {
										dialog.dismiss();
										finish();
										System.exit(0);
									}
								});
					} else {
						if (dialog != null) {
							dialog.dismiss();
						}
						versionCheckState = 1;
						proceedIfReady();
						loadStaticConfig();
					}
				} else {
					// 强制升级
					if (dialog != null) {
						dialog.dismiss();
					}
					dialog = new ConfirmDialog(this);
					dialog.show();
					dialog.setTitleText(getString(R.string.permission_title))
							.setCancelText(getString(R.string.common_cancel))
							.setConfirmText(getString(R.string.permission_to_setting))
							.setButtonTextColor(SplashAty.this, R.color.green_color);
					dialog.setMessage(getString(R.string.permission_read_external_storage));
					dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

						@Override
						public void okBtnOnClickLinster() {
							dialog.dismiss();
							Intent localIntent = new Intent(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							localIntent.setData(Uri.fromParts(
									"package", getPackageName(), null));
							startActivity(localIntent);
							finish();
							System.exit(0);
						}

						@Override
						public void cancelBtnOnClickLinster() {
							dialog.dismiss();
							finish();
							System.exit(0);
						}
					});
				}
			} else {
				// With the permission granted, the update dialog turns into a progress view. The
				// cancel text is blanked and the download begins using updateInfo from
				// checkVersion.
				dialog.setCancelText("");
				dialog.setConfirmText(getString(R.string.downloading));
				downloadApk(updateInfo.getDownload(), updateInfo.getMajor());
			}
			break;
		}
	}

	/**
	 * 环信相关操作
	 */
	private void loadJoinedGroups() {
		new Thread() {

			@Override
			public void run() {
				try {
					EMClient.getInstance().groupManager()
							.getJoinedGroupsFromServer();
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 下载安装包
	 *
	 * @param url
	 * @param major
	 *            最新包的版本号，用于指定存储路径
	 */
	private void downloadApk(String url, String major) {
		// The target file is named after the major version, e.g. major "3.2" gives <external
		// storage>/app3.2.apk, so different versions never share a file.
		if (canDownload) {
			canDownload = false;
			final String path = Environment.getExternalStorageDirectory()
					.getPath() + "/app" + major + ".apk";

			FileDownloader downloader = new FileDownloader(RequestQueueHolder.getQueue(), 3);
			downloader.add(path, url, new Listener<Void>() {

				@Override
				public void onSuccess(Void response) {

				}

				@Override
				public void onError(NetroidError ncError) {
					// Re-arming lets the refresh button start the download again after a failure.
					canDownload = true;
					dialog.setConfirmText(getString(R.string.refresh));
				}

				@Override
				public void onProgressChange(long fileSize, long downloadedSize) {
					// Percentage is downloaded over total, times 100, truncated: 2,500,000 of
					// 10,000,000 bytes gives 0.25 × 100 = 25.
					dialog.progressBar.setProgress((int) (((float) downloadedSize / fileSize) * 100));
				}

				@Override
				public void onFinish() {
					// onFinish also follows onError, which re-armed the download; nothing to install.
					if (canDownload) {
						return;
					}
					dialog.setConfirmText(getString(R.string.finish));
					ToastUtil.showToast(SplashAty.this, getString(R.string.download_finished));
					dialog.dismiss();
					// 安装应用程序
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setDataAndType(
							Uri.parse("file://" + path),
							"application/vnd.android.package-archive");
					startActivity(installIntent);
					Session.onKillProcess();
					// 完全杀掉进程方式
					Process.killProcess(Process.myPid());
				}
			});
		}
	}

	/**
	 * 初始化魔窗SDK
	 */

    private void initVelteLio() {
		// Sharing platform 0 is passed before initSDK so the configuration is complete when the
		// SDK starts.
		MWConfiguration config = new MWConfiguration(this);
		// 设置分享
		config.setSharePlatform(0);
		VelteLioSDK.initSDK(config);
	}

	private void proceedIfReady() {
	}

	/**
	 * Signed parameters with no extra fields are URL-encoded into the query. If encoding fails,
	 * the request goes out with an empty query. Each branch that does not block on an update
	 * dialog marks the version check done (1) or failed (2) and then moves on to loadStaticConfig.
	 */
	private void checkVersion() {
		String queryString = "";
		try {
			queryString = QueryEncoder.encode(SignedParams.buildSignedParams(null));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ApiClient.getInstance().createService().get("/app/common/check-version?" + queryString)
				.subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
					public void onSuccess(String s) {
						// An empty body is treated as "no update" and continues startup.
						if (!"".equals(s)) {
							SplashAty.this.updateInfo = GsonUtils.getGson().fromJson(s, Update.class);
							if (SplashAty.this.updateInfo.getHasnew().equals("yes")) {
								// Forced update: the cancel text is blanked and its handler does
								// nothing, so the only way forward is to download.
								if (SplashAty.this.updateInfo.getForce().equals("yes")) {
									if (!SplashAty.this.isFinishing()) {
										SplashAty.this.dialog.show();
									}
									SplashAty.this.forceUpdate = true;
									SplashAty.this.dialog.progressBar.setVisibility(View.VISIBLE);
									SplashAty.this.dialog.setMessage(SplashAty.this.updateInfo.getContent())
											.setTitleText(SplashAty.this.getString(R.string.find_new_version))
											.setConfirmText(SplashAty.this.getString(R.string.refresh))
											.setCancelText("");
									SplashAty.this.dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
										public void cancelBtnOnClickLinster() {
										}

										public void okBtnOnClickLinster() {
											// Requests storage with code 100. State 1 starts the
											// download here, taking the same path as a granted
											// result in onRequestPermissionsResult. Otherwise the
											// outcome arrives in that callback.
											byte state = PermissionUtils.requestPermission(new WeakReference(SplashAty.this), "android.permission.WRITE_EXTERNAL_STORAGE", 100);
											if (state == 1) {
												SplashAty.this.dialog.setCancelText("");
												SplashAty.this.dialog.setConfirmText(SplashAty.this.getString(R.string.downloading));
												SplashAty.this.downloadApk(SplashAty.this.updateInfo.getDownload(), SplashAty.this.updateInfo.getMajor());
											} else if (state == 2) {
												this.okBtnOnClickLinster();
											}

										}
									});
								} else if (SplashAty.this.dialog != null) {
									if (!SplashAty.this.isFinishing()) {
										SplashAty.this.dialog.show();
									}
									SplashAty.this.dialog.progressBar.setVisibility(View.VISIBLE);
									SplashAty.this.dialog.setMessage(SplashAty.this.updateInfo.getContent())
											.setTitleText(SplashAty.this.getString(R.string.find_new_version))
											.setConfirmText(SplashAty.this.getString(R.string.refresh))
											.setCancelText(SplashAty.this.getString(R.string.common_cancel));
									SplashAty.this.dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
										public void cancelBtnOnClickLinster() {
											if (SplashAty.this.dialog != null) {
												SplashAty.this.dialog.dismiss();
											}

											SplashAty.this.versionCheckState = 1;
											SplashAty.this.proceedIfReady();
											SplashAty.this.loadStaticConfig();
										}

										public void okBtnOnClickLinster() {
											byte state = PermissionUtils.requestPermission(new WeakReference(SplashAty.this), "android.permission.WRITE_EXTERNAL_STORAGE", 100);
											if (state == 1) {
												SplashAty.this.dialog.setCancelText("");
												SplashAty.this.dialog.setConfirmText(SplashAty.this.getString(R.string.downloading));
												SplashAty.this.downloadApk(SplashAty.this.updateInfo.getDownload(), SplashAty.this.updateInfo.getMajor());
											} else if (state == 2) {
												this.okBtnOnClickLinster();
											}

										}
									});
								} else {
									SplashAty.this.versionCheckState = 1;
									SplashAty.this.proceedIfReady();
									SplashAty.this.loadStaticConfig();
								}
							} else {
								SplashAty.this.versionCheckState = 1;
								SplashAty.this.proceedIfReady();
								SplashAty.this.loadStaticConfig();
							}
						} else {
							SplashAty.this.versionCheckState = 1;
							SplashAty.this.proceedIfReady();
							SplashAty.this.loadStaticConfig();
						}

					}

					public void onFinished() {
					}

					// A failed version check does not block launch; startup goes on to the static
					// config with the state marked 2.
					public void onError(Throwable throwable) {
						super.onError(throwable);
						SplashAty.this.versionCheckState = 2;
						SplashAty.this.proceedIfReady();
						SplashAty.this.loadStaticConfig();
					}
				});
	}

	/**
	 * Unlike checkVersion and autoLogin, this chain applies no observeOn(mainThread), so its
	 * callbacks are not switched to the main thread.
	 */
	private void loadStaticConfig() {
		String params = "";
		try {
			params = QueryEncoder.encode(SignedParams.buildSignedParams(null));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient.getInstance().createService()
				.get("/app/common/static-config?" + params).subscribeOn(Schedulers.io())
				.compose(this.bindToLifecycle()).subscribe(new ApiObserver() {
					@Override
					public void onSuccess(String result) {
						GlobleStaticLinkBean globleStaticLinkBean = GsonUtils.getGson().fromJson(
								result, GlobleStaticLinkBean.class);
						// The raw response JSON is also cached in configPrefs under "globleLink",
						// and the init flag is set in the same edit.
						globleStaticLinkBean.saveStaticLinkInfo(globleStaticLinkBean);
						LLApplication.configPrefs.edit().putString("globleLink", result).putBoolean("globleLinkIsInit", true).apply();
						staticConfigState = 1;
						proceedIfReady();
					}

					@Override
					public void onFinished() {
						// Routing happens here rather than in onSuccess, so the next step is
						// decided when the request finishes, not only when it succeeds.
						routeAfterStaticConfig();
					}

					@Override
					public void onError(Throwable ex) {
						super.onError(ex);
						LLApplication.configPrefs.edit().putBoolean("globleLinkIsInit", false)
								.apply();
						staticConfigState = 2;
						proceedIfReady();
					}
				});
	}

	private void routeAfterStaticConfig() {
		// A userId of 0 means no stored login, which goes straight to LoginAty. Otherwise the app
		// logs in to the server and the chat service, and routing continues from autoLogin's
		// result.
		if (LLApplication.configPrefs.getInt("userId", 0) != 0) {
			autoLogin(LLApplication.configPrefs.getInt("userId", 0));
			SessionUtils.loginChat();
		} else {
			// Goto LoginAty
			startActivity(new Intent(this, LoginAty.class));
			finish();
		}
	}

	/**
	 * Used only when the network never returns. It decides from stored preferences alone, without
	 * any request: MainAty needs a non-zero userId, isActivated equal to 1 and a non-empty
	 * nickname, and any other case goes to LoginAty.
	 */
	private void routeToHome() {
		/**
		 * 登录用户ID存在、已激活(isActivated=1)且昵称不为空时
		 * 跳转到首页(MainAty), 否则跳转去登录界面
		 */
		if (LLApplication.configPrefs.getInt("userId", 0) != 0) {
			if (LLApplication.configPrefs.getInt("isActivated", 0) == 1) {
				if (!TextUtils.isEmpty(LLApplication.configPrefs.getString("nickname",
						"")))
				{
					// Goto MainAty
					startActivity(new Intent(this, MainAty.class));
					finish();
				} else {
					// Goto LoginAty
					startActivity(new Intent(this, LoginAty.class));
					finish();
				}
			} else {
				// Goto LoginAty
				startActivity(new Intent(this, LoginAty.class));
				finish();
			}
		} else {
			// Goto LoginAty
			startActivity(new Intent(this, LoginAty.class));
			finish();
		}
	}

	/**
	 * Posts the stored user_id as a signed form. The response is parsed into UserInfoBean and
	 * applied through initUserInfo, then routeAfterActivation runs once the request finishes.
	 */
	private void autoLogin(int userId) {
		Map<String, Object> signedParams = new HashMap<String, Object>();
		signedParams.put("user_id", userId);
		ApiClient.getInstance().createService()
				.post("/app/common/auto-login", SignedParams.buildSignedParams(signedParams))
				.subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
					@Override
					public void onSuccess(String result) {
						UserInfoBean userInfoBean = GsonUtils.getGson().fromJson(result, UserInfoBean.class);
						userInfoBean.initUserInfo(userInfoBean);
						userInfoState = 1;
						proceedIfReady();
					}

					@Override
					public void onFinished() {
						routeAfterActivation();
					}

					@Override
					public void onError(Throwable ex) {
						super.onError(ex);
						userInfoState = 2;
						proceedIfReady();
					}
				});
	}

	private int extraCounter = 0;

	/**
	 * 启动页加载广告
	 */
	private void loadStartAd() {
		String params = "";
		try {
			params = QueryEncoder.encode(SignedParams.buildSignedParams(null));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ApiClient.getInstance().createService()
				.get("/app/ads/start?" + params)
				.subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
				.subscribe(new ApiObserver() {
					@Override
					public void onSuccess(String s) {
						if (!TextUtils.isEmpty(s)) {
							try {
								JSONObject jsonObject = new JSONObject(s);
								String bannerImage = jsonObject.getString("bannerImage");
								String pageUrl = jsonObject.getString("pageUrl");
								int showTime = jsonObject.getInt("showTime");

								if (showTime > 0) {
									// 展示广告
									Intent intent = new Intent(SplashAty.this, AdvertAty.class);
									intent.putExtra("bannerImage", bannerImage);
									intent.putExtra("showtime", showTime);
									intent.putExtra("pageUrl", pageUrl);
									startActivity(intent);

									// When launched from a link, finishing is delayed so MLink can
									// route the link data: 4000 ms after showing an advert, 1000
									// ms otherwise. The Handler is built inside runOnUiThread so
									// it uses the main looper, since this callback has no
									// observeOn.
									if(getIntent().getData() != null){
										final Runnable runnable = new Runnable(){
											@Override
											public void run() {
												new Handler(){
													@Override
													public void handleMessage(Message msg) {
														MLink.getInstance(LLApplication.appContext).router(LLApplication.appContext,getIntent().getData());
														finish();
													}
												}.sendEmptyMessageDelayed(0, 4000);
											}
										};
										runOnUiThread(runnable);
									} else {
										finish();
									}
								} else {
									// 不展示广告
									Intent intent = new Intent(SplashAty.this, MainAty.class);
									startActivity(intent);

									if (getIntent().getData() != null) {
										final Runnable runnable = new Runnable() {
											@Override
											public void run() {
												new Handler() {
													@Override
													public void handleMessage(Message msg) {
														MLink.getInstance(LLApplication.appContext).router(
																LLApplication.appContext, getIntent().getData());
														finish();
													}
												}.sendEmptyMessageDelayed(0, 1000);
											}
										};
										runOnUiThread(runnable);
									} else {
										finish();
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Intent intent = new Intent(SplashAty.this, MainAty.class);
								startActivity(intent);

								if (getIntent().getData() != null) {
									final Runnable runnable = new Runnable() {
										@Override
										public void run() {
											new Handler() {
												@Override
												public void handleMessage(Message msg) {
													MLink.getInstance(LLApplication.appContext).router(
															LLApplication.appContext, getIntent().getData());
													finish();
												}
											}.sendEmptyMessageDelayed(0, 1000);
										}
									};
									runOnUiThread(runnable);
								} else {
									finish();
								}
							}
						} else {
							Intent intent = new Intent(SplashAty.this, MainAty.class);
							startActivity(intent);

							if (getIntent().getData() != null) {
								final Runnable runnable = new Runnable() {
									@Override
									public void run() {
										new Handler() {
											@Override
											public void handleMessage(Message msg) {
												MLink.getInstance(LLApplication.appContext).router(
														LLApplication.appContext, getIntent().getData());
												finish();
											}
										}.sendEmptyMessageDelayed(0, 1000);
									}
								};
								runOnUiThread(runnable);
							} else {
								finish();
							}
						}
					}

					@Override
					public void onFinished() {


					}

					@Override
					public void onError(Throwable ex) {
						super.onError(ex);
						Intent intent = new Intent(SplashAty.this, MainAty.class);
						startActivity(intent);

						if (getIntent().getData() != null) {
							// Binds the Handler explicitly to the main looper instead of creating
							// it through runOnUiThread as the other branches do. The delay before
							// routing the link is the same 1000 ms.
							Handler handler = new Handler(Looper.getMainLooper()) {
								@Override
								public void handleMessage(Message msg) {
									MLink.getInstance(LLApplication.appContext).router(
											LLApplication.appContext, getIntent().getData());
									finish();
								}
							};
							handler.sendEmptyMessageDelayed(0, 1000);
						} else {
							finish();
						}
					}
				});
	}

	/**
	 * Reads isActivated and nickname from configPrefs as they stand when auto-login finishes. Only
	 * an activated account with a nickname goes on to the advert step; any other account goes to
	 * LoginAty.
	 */
	private void routeAfterActivation() {
		if (LLApplication.configPrefs.getInt("isActivated", 0) == 1) {
			if (!TextUtils.isEmpty(LLApplication.configPrefs.getString("nickname", ""))) {
				loadStartAd();
			} else {
				startActivity(new Intent(this, LoginAty.class));
				finish();
			}
		} else {
			startActivity(new Intent(this, LoginAty.class));
			finish();
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm =
				(ConnectivityManager) LLApplication.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network returns false, and so does an active network that reports itself
		// unavailable.
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	private void collectDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) LLApplication.appContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		// The Wi-Fi MAC is recorded without any permission check. A null value, or the literal
		// string "null", is stored as "".
		LLApplication.extraInfo = info.getMacAddress() != null
				&& !"null".equals(info.getMacAddress()) ? info.getMacAddress()
				: "";

		int phoneStatePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		// The telephony identifiers are read only with READ_PHONE_STATE granted. Device ID and
		// subscriber ID fall back to "" when absent, while buildTag is written only when a line
		// number is present, so otherwise it keeps its earlier value.
		if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
			LLApplication.deviceId = tm.getDeviceId() != null
					&& !"null".equals(tm
							.getDeviceId()) ? tm.getDeviceId() : "";
			LLApplication.channelId = tm.getSubscriberId() == null ? ""
					: tm.getSubscriberId();

			LLApplication.deviceModel = android.os.Build.MODEL;

			String testTag = tm.getLine1Number();
			if (testTag != null && !testTag.equals("null")) {
				LLApplication.buildTag = testTag;
			}
		}
	}

}
