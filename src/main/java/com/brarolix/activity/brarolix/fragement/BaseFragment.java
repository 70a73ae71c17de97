/*
 * Base fragment that sends network results through one JSON envelope check with fields c, mt, mc,
 * z and d. successListener returns the d payload, gunzipped when z is not "0", only for code 1000,
 * and returns "" on every other path after showing a toast or dialog, or after starting the
 * re-login prompt. reLogin's two buttons lead to userReLogin or userLogout. Both clear the
 * auto-login flag, the global login state, the chat session and the user id, and finish all
 * activities. The first then opens LoginAty and the second relaunches the app. errorListener
 * closes the shared progress dialog and toasts the server message.
 */
package com.brarolix.activity.brarolix.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.brarolix.community.BrarolixApp;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ZLibUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {


	public Context context;// 上下文
	public View view;// LayoutInflater.inflate 加载的视图
	public BaseAdapter ba;
	private Handler _handler;
	private int type;
	private RWSharedPreferences sharedPreferences;

	/**
	 * Keeps the handler and type the subclass passes in.
	 */
	public BaseFragment(Handler handler, int type) {

		_handler = handler;
		this.type = type;

	}

	/** 获取请求网络地址 */
	public String getServiceURL(String urlAddress) {

		// Joins the relative path directly onto the fixed base, so the caller's path decides the
		// separator.
		String urlStr = "http://api.example/" + urlAddress;

		return urlStr;

	}

	/** 获取网络数据 */
	public String successListener(int NetworkState, String strResult) {

		if (Constants.isDebug) {
			if (strResult != null) {
				DebugLog.e("responseSuccessStr", strResult);
			}
		}

		// If parsing fails, c stays 0 and falls to the final else branch, which toasts nothing
		// because mc is still empty.
		String d = "";
		int c = 0;
		String mc = "";
		String mt = "";

		// Any HTTP status other than 200 stops here with a toast of the status and an empty
		// result.
		if (NetworkState == 200) {

			try {
				JSONObject jsonObject = new JSONObject(strResult);
				// The code arrives as a string field and is parsed to an int here.
				c = Integer.parseInt(jsonObject.getString("c"));
				mt = jsonObject.getString("mt");
				mc = jsonObject.getString("mc");

				// Only "0" means d is plain text. Any other z value is handed to
				// ZLibUtils.gzDecode, and on IOException d stays "".
				if (jsonObject.getString("z").equals("0")) {
					d = jsonObject.getString("d");
				} else {
					String zipdata = jsonObject.getString("d");
					try {
						d = ZLibUtils.gzDecode(zipdata);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		} else {

			Toast.makeText(getActivity(), "NetworkState：" + NetworkState,
					Toast.LENGTH_SHORT).show();
			return "";

		}

		// Only this branch returns data, so callers treat "" as nothing to show.
		if (c == 1000) { // 返回1000，说明返回结果正确

			return d;

		} else if (c == 1001) { // 返回1001，说明返回结果成功，但是没有数据

			return "";

		} else if (c == 2000) {

			Toast.makeText(getActivity(), mc, Toast.LENGTH_SHORT).show();
			return "";

		} else if (c == 2010) {

			// Shows a modal dialog with the title mt, the message mc and an empty cancel label.
			// Both buttons only close it.
			final CustomDialog dialogs = new CustomDialog(getActivity());
			dialogs.show();
			dialogs.setCustomTitleText(mt).setCustomTitleTextSize(18)
					.setCustomContentText(mc).setCustomCancleBtnText("")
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

			return "";
		} else if (c == 970 || c == 971) {

			// Codes 970/971 here and 960/961 below take the same path: the re-login dialog.
			reLogin(mt, mc);

			return "";
		} else if (c == 960 || c == 961) {

			reLogin(mt, mc);

			return "";

		} else if (c == 950 || c == 951) {

			// Codes 950/951 and any unlisted code toast mc only when it is non-empty.
			if (mc != null && !mc.equals("")) {
				Toast.makeText(getActivity(), mc, Toast.LENGTH_SHORT).show();
			}
			return "";
		} else {
			if (mc != null && !mc.equals("")) {
				Toast.makeText(getActivity(), mc, Toast.LENGTH_SHORT).show();
			}

		}

		return "";

	}

	/**
	 * 网络重新登陆*
	 * 
	 * @param title
	 */
	public void reLogin(String title, String message) {

		// OK dismisses and runs userReLogin, and cancel dismisses and runs userLogout, so each
		// choice ends the current session.
		final CustomDialog customDialog = new CustomDialog(getActivity());
		customDialog.show();
		customDialog.setCustomTitleText(title).setCustomContentText(message)
				.setCustomContentSizeGravity(getActivity(), 15, 3)
				.setCustomCancleBtnText("退出").setCustomOkBtnText("重新登录");
		customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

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

	/* 重新登陆 */
	private synchronized void userReLogin() {

		// Turning off auto-login keeps the next start from signing in again with the old session.
		sharedPreferences = new RWSharedPreferences(getActivity(),
				RWSharedPreferencesConstants.AUTO_LOGIN);
		sharedPreferences.putBooleanValue(RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		Constants.isLogin = false;
		EMChatManager.getInstance().logout();
		UserCostants.userId = 0;

		// Finishing the tracked activities before starting LoginAty leaves no logged-in screen
		// behind it to return to.
		BrarolixApp.getInstance().finishAllActivity();

		Intent intent = new Intent(getActivity(), LoginAty.class);

		startActivity(intent);
	}

	/* 用户正常退出应用程序 */
	private synchronized void userLogout() {
		sharedPreferences = new RWSharedPreferences(getActivity(),
				RWSharedPreferencesConstants.AUTO_LOGIN);
		sharedPreferences.putBooleanValue(RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		Constants.isLogin = false;
		EMChatManager.getInstance().logout();
		UserCostants.userId = 0;

		BrarolixApp.getInstance().finishAllActivity();

		// Unlike userReLogin, this relaunches the package's launcher activity with CLEAR_TOP.
		Intent intent = getActivity().getPackageManager()
				.getLaunchIntentForPackage(getActivity().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/** 处理网络请求失败 */
	public void errorListener(String strResult) {

		// Dismissing first closes the dialog even when the body is empty or unparseable.
		CustomProgress.progressDismiss();

		String mc = "";

		if (strResult != null && !strResult.equals("")) {

			try {
				JSONObject jsonObject = new JSONObject(strResult);
				// c and d are read without being used. If a key is missing, mc keeps its last
				// value, possibly "", and the toast below still shows.
				Integer.parseInt(jsonObject.getString("c"));
				mc = jsonObject.getString("mc");
				jsonObject.getString("d");

			} catch (JSONException ex) {
				// 异常处理代码
				ex.printStackTrace();
			}

			Toast.makeText(this.getActivity(), mc, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
