/*
 * FragmentActivity counterpart of BaseActivity: it parses the same c/mt/mc/z/d envelope in
 * successListener and reports failures in errorListener, but shows messages with the platform
 * Toast. Session codes 970/971 and 960/961 call userLogout at once, with no dialog. userLogout
 * clears the stored and global login state, logs out of chat, closes all activities and relaunches
 * the app. reLogin offers the same logout behind a dialog.
 */
package com.brarolix.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.brarolix.community.BrarolixApp;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ZLibUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragementActivity extends FragmentActivity {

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
	 * Returns d, gunzipped when z is not "0", only when the HTTP state is 200 and c is 1000. Any
	 * other outcome returns "" after at most one toast or dialog.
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

				JSONObject json = new JSONObject(response);

				// Fields are read in order, so a failure on a later field keeps the ones already
				// set. For example, a missing z after c is 1000 returns "" with no message.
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

			if (code == 1000) {

				// 操作成功

			} else if (code == 1001) {

				result = "";

			} else if (code == 2000) {

				Toast.makeText(activity, msgContent, Toast.LENGTH_SHORT).show();

				result = "";
			} else if (code == 2010) {

				// Code 2010 shows the server title and text with only an OK label set, and both
				// buttons just cancel the dialog.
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

				// Logs out immediately without asking, unlike reLogin below.
				userLogout();

				result = "";

			} else if (code == 960 || code == 961) {

				userLogout();

				result = "";

			} else if (code == 950 || code == 951) {

				if (msgContent != null && !msgContent.equals("")) {

					Toast.makeText(activity, msgContent, Toast.LENGTH_SHORT)
							.show();

				}

				result = "";

			} else {

				// 以上都不是的其它错误

				if (msgContent != null && !msgContent.equals("")) {

					Toast.makeText(activity, msgContent, Toast.LENGTH_SHORT)
							.show();
				}

				result = "";

			}

		} else {

			Toast.makeText(activity, "NetworkState：" + networkState,
					Toast.LENGTH_SHORT).show();

			result = "";

		}

		return result;
	}

	/**
	 * Only the OK button logs out; cancel just closes the dialog and keeps the session.
	 */
	public void reLogin(String msgContent) {

		final CustomDialog customDialog = new CustomDialog(activity);

		customDialog.show();
		customDialog.setCustomTitleText("")
				.setCustomContentText(msgContent).setCustomCancleBtnText("")
				.setCustomOkBtnText("确定");

		customDialog
				.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

					@Override
					public void okBtnOnClickLinster() {

						customDialog.dismiss();

						userLogout();

					}

					@Override
					public void cancelBtnOnClickLinster() {

						customDialog.dismiss();

					}
				});

	}

	/**
	 * Synchronized on this activity so overlapping calls run one at a time. The relaunch uses the
	 * launcher intent with FLAG_ACTIVITY_CLEAR_TOP after finishAllActivity has run.
	 */
	private synchronized void userLogout() {

		sharedPreferences = new RWSharedPreferences(activity,
				RWSharedPreferencesConstants.AUTO_LOGIN);
		sharedPreferences.putBooleanValue(
				RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		Constants.isLogin = false;
		
		EMChatManager.getInstance().logout();

		BrarolixApp.getInstance().finishAllActivity();
		Intent intent = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void errorListener(String responseStr) {

		// Hides the progress indicator even when the body is null or empty and no toast follows.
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

			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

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
		// Feeds Umeng session tracking on each resume.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
