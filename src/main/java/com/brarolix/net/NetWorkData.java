/*
 * Builds the JSON envelope sent with each network request. It holds device and app fields from
 * Constants, the user id and user token, two derived tokens, the time, and the caller's parameters
 * under "p". getUserId and getApiToken derive the tokens by chaining calls to the native
 * brarolixEncode, and lowercasing the result after each call.
 */
package com.brarolix.net;

import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.community.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密数据类
 * 
 */
public class NetWorkData {

	/**
	 * The time is read once and reused for "at", "tt" (seconds) and "h" (milliseconds as text), so
	 * all three agree. A null p becomes an empty string. A JSONException is only printed, so the
	 * returned JSON can lack every field after the put that failed.
	 */
	public static String requestMap(JSONObject p) {
		JSONObject jsonObject = new JSONObject();
		long timestamp = System.currentTimeMillis();
		try {
			jsonObject.put("st", Constants.MACHINE_ID);
			jsonObject.put("sv", "android " + Constants.PHONE_RELEASE);
			jsonObject.put("sm", Constants.MAC);
			jsonObject.put("si", Constants.IMEI);
			jsonObject.put("av", Constants.APP_VERSION);
			jsonObject.put("u", UserCostants.userId);
			jsonObject.put("us", getUserId(timestamp));
			jsonObject.put("at", getApiToken(timestamp));
			jsonObject.put("tt", timestamp / 1000);
			jsonObject.put("ut", Constants.USER_TOKEN);
			jsonObject.put("p", (p == null) ? "" : p);
			jsonObject.put("pz", 0);
			jsonObject.put("h", String.valueOf(timestamp));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (Constants.isDebug)
			DebugLog.e("requestStr", jsonObject.toString());
		return jsonObject.toString();
	}

	private static native String brarolixEncode(String str);
	static {
		// Runs at class load, before any brarolixEncode call. If the library is absent, class init
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("tokenEncode");
	}
	/**
	 * Encodes three times: a base token from the device fields, a time token from seconds,
	 * milliseconds and the user id joined without separators (time 5000 gives "LL5" + "5000" +
	 * userId), then the two tokens joined by "LL".
	 */
	private static String getApiToken(long time) {
		StringBuilder sb1 = new StringBuilder("LL");
		sb1.append(Constants.MACHINE_ID);
		sb1.append("android ");
		sb1.append(Constants.PHONE_RELEASE);
		sb1.append(Constants.MAC);
		sb1.append(Constants.IMEI);
		sb1.append(Constants.APP_VERSION);
		String basetoken = brarolixEncode(sb1.toString()).toLowerCase();

		sb1.setLength(0);
		sb1.append("LL");
		sb1.append(time / 1000);
		sb1.append(time);
		sb1.append(UserCostants.userId);
		String timetoken = brarolixEncode(sb1.toString()).toLowerCase();

		sb1.setLength(0);
		sb1.append(basetoken);
		sb1.append("LL");
		sb1.append(timetoken);
		String result = brarolixEncode(sb1.toString()).toLowerCase();
		return result;
	}

	static long timestampLast;

	/**
	 * The time argument is not used, so for a given device and user id the result is the same on
	 * every call. It encodes the device fields, then "LL" followed by that token and the user id.
	 */
	private static String getUserId(long time) {
		StringBuilder sb1 = new StringBuilder("LL");
		sb1.append(Constants.MACHINE_ID);
		sb1.append("android ");
		sb1.append(Constants.PHONE_RELEASE);
		sb1.append(Constants.MAC);
		sb1.append(Constants.IMEI);
		sb1.append(Constants.APP_VERSION);
		String basetoken = brarolixEncode(sb1.toString()).toLowerCase();

		sb1.setLength(0);
		sb1.append("LL");
		sb1.append(basetoken);
		sb1.append(UserCostants.userId);
		String result = brarolixEncode(sb1.toString()).toLowerCase();
		return result;
	}
}
