package com.brarolix.util;

import android.content.Context;
import android.widget.Toast;

import com.brarolix.constant.Constants;

public class ToastUtil {

	/**
	 * Both methods share one toast, so a new message replaces the one showing instead of queuing
	 * behind it. It keeps the context from its first creation.
	 */
	public static Toast makeText;

	/**
	 * 用于正式环境
	 */
	public static Toast showToast(Context context, String msg) {
		if (makeText == null) {
			makeText = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			makeText.setText(msg);
		}
		makeText.show();
		return makeText;
	}

	/**
	 * 用于开发环境
	 */
	public static Toast debugToast(Context context, String msg) {
		if (makeText == null) {
			makeText = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else if (Constants.isDebug) {
			makeText.setText(msg);
		}
		// Outside debug mode an existing toast keeps its text and is returned, but not shown.
		if (Constants.isDebug) {
			makeText.show();
		}
		return makeText;
	}

}
