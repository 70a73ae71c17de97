/*
 * Base class for activities that call a JSON web service. It creates an AsyncHttpClient in
 * onCreate, and successListener turns a raw response into either the payload string or an empty
 * string, after acting on the status code in the response envelope. Expired-session codes go to
 * reLogin, whose dialog buttons lead to userReLogin or userLogout. Both of those clear the
 * auto-login flag, the global login state and the chat session, then close every activity.
 */
package com.brarolix.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.brarolix.community.BrarolixApp;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ToastUtil;
import com.brarolix.util.ZLibUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {

	/**
	 * Set to this in onCreate, so the dialogs and toasts, including those in listener callbacks,
	 * use the activity as context.
	 */
	protected Activity activity;
	public AsyncHttpClient client;
	public RWSharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		client = new AsyncHttpClient();
	}

	/**
	 * Reads the envelope fields c (status code), mt and mc (title and text) and z, and takes d as
	 * the result, gunzipped through ZLibUtils when z is not "0". Only code 1000 keeps that result.
	 * For example, {"c":"1000","z":"0","d":"[]"} returns "[]", while the same body with c set to
	 * 2000 toasts mc and returns "".
	 */
	public String successListener(int networkState, String response) {
		if (Constants.isDebug && response != null) {
			DebugLog.e("responseSuccessStr", response);
		}

		String result = "";

		if (networkState == 200) {

			// 判断请求成功

			int code = 0;
			String msgTitle = "";
			String msgContent = "";
			result = "";

			try {

				// If c cannot be read, code stays 0 and msgContent stays empty, so the final
				// branch returns "" without a toast.
				JSONObject json = new JSONObject(response);

				code = Integer.parseInt(json.getString("c"));
				msgTitle = json.getString("mt");
				msgContent = json.getString("mc");

				if (json.getString("z").equals("0")) {
					result = json.getString("d");
				} else {
					try {
						String zipdata = json.getString("d");
						result = ZLibUtils.gzDecode(zipdata);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Every branch except 1000 clears result, so callers can treat an empty string as
			// meaning there is no usable data.
			if (code == 1000) {

				// 操作成功

			} else if (code == 1001) {

				result = "";

			} else if (code == 2000) {

				ToastUtil.showToast(activity, msgContent);

				result = "";
			} else if (code == 2010) {

				CustomDialog dialogs = new CustomDialog(activity);

				dialogs.show();

				dialogs.setCustomTitleText(msgTitle)
						.setCustomTitleTextSize(18).setCustomContentText(msgContent)
						.setCustomCancleBtnText("")
						.setCustomOkBtnText("确定");

				dialogs.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

					@Override
					public void okBtnOnClickLinster() {

						dialogs.cancel();
					}

					@Override
					public void cancelBtnOnClickLinster() {

						dialogs.cancel();

					}
				});

				result = "";

			} else if (code == 970 || code == 971) {

				// Codes 970/971 and 960/961 are handled the same way: the server's title and text
				// appear in a dialog offering re-login or exit.
				reLogin(msgTitle, msgContent);

				result = "";

			} else if (code == 960 || code == 961) {

				reLogin(msgTitle, msgContent);

				result = "";

			} else if (code == 950 || code == 951) {

				if (msgContent != null && !msgContent.equals("")) {

					ToastUtil.showToast(activity, msgContent);

				}

				result = "";

			} else {

				// 以上都不是的其它错误

				if (msgContent != null && !msgContent.equals("")) {

					ToastUtil.showToast(activity, msgContent);
				}

				result = "";

			}

		} else {

			ToastUtil.showToast(activity, "NetworkState：" + networkState);

			result = "";

		}

		return result;
	}

	/**
	 * OK dismisses the dialog and calls userReLogin; cancel dismisses it and calls userLogout. The
	 * session is therefore cleared only after the user picks a button.
	 */
	public void reLogin(String msgTitle, String msgContent) {

		final CustomDialog customDialog = new CustomDialog(activity);

		customDialog.show();
		customDialog.setCustomTitleText(msgTitle)
				.setCustomContentText(msgContent)
				.setCustomContentSizeGravity(activity, 15, 3)
				.setCustomCancleBtnText("退出").setCustomOkBtnText("重新登录");

		customDialog
				.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

					@Override
					public void okBtnOnClickLinster() {

						customDialog.dismiss();

						userReLogin();

					}

					@Override
					public void cancelBtnOnClickLinster() {

						customDialog.dismiss();

						userLogout();

					}
				});

	}

	/**
	 * Resets the stored auto-login flag, the login state, the chat login and the user id, closes
	 * all activities through the app singleton, then opens LoginAty. It is synchronized on this
	 * activity, so overlapping calls run one at a time.
	 */
	private synchronized void userReLogin() {

		sharedPreferences = new RWSharedPreferences(activity,
				RWSharedPreferencesConstants.AUTO_LOGIN);
		sharedPreferences.putBooleanValue(
				RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		Constants.isLogin = false;

		EMChatManager.getInstance().logout();
		UserCostants.userId = 0;
		BrarolixApp.getInstance().finishAllActivity();
		startActivity(new Intent(activity, LoginAty.class));

	}

	private synchronized void userLogout() {
		
		sharedPreferences = new RWSharedPreferences(activity,
				RWSharedPreferencesConstants.AUTO_LOGIN);
		sharedPreferences.putBooleanValue(
				RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		Constants.isLogin = false;
		
		EMChatManager.getInstance().logout();
		
		UserCostants.userId = 0;
		BrarolixApp.getInstance().finishAllActivity();
		// Unlike userReLogin, this restarts from the package's launch intent with
		// FLAG_ACTIVITY_CLEAR_TOP instead of going straight to LoginAty.
		Intent intent = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/**
	 * Dismisses the shared progress indicator first, then toasts mc. A null or empty body shows
	 * nothing, and a parse failure before mc toasts an empty string.
	 */
	public void errorListener(String responseStr) {

		CustomProgress.progressDismiss();

		String msg = "";

		if (responseStr != null && !responseStr.equals("")) {

			try {

				JSONObject json = new JSONObject(responseStr);

				Integer.parseInt(json.getString("c"));
				msg = json.getString("mc");
				json.getString("d");

			} catch (JSONException e1) {

				e1.printStackTrace();
			}

			ToastUtil.showToast(activity, msg);

		}

	}

	public static String getServiceURL(String urlAddress) {

		return "https://api.example/" + urlAddress;

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports each return to the foreground to the Umeng analytics agent.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
