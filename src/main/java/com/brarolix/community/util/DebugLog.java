/*
 * Wraps android.util.Log so that each call writes nothing unless the static debugEnabled flag is
 * true. Untagged messages go under the shared TAG, and log simply forwards to logDebug.
 */
package com.brarolix.community.util;

import android.util.Log;

/**
 * 输出log的调试开关
 */
public class DebugLog {

	public static final String TAG = "BraroLix.shi";
	/**
	 * Starts false, so nothing is logged until a caller sets it; it is a plain mutable static,
	 * read again on each call.
	 */
	public static boolean debugEnabled = false;
	/**
	 * 输出log调试信息
	 */
	public final static void logDebug(final String message) {
		if (debugEnabled) {
			Log.d(TAG, message);
		}
	}

	/**
	 * 输出log error信息
	 */
	public final static void logError(final String message) {
		if (debugEnabled) {
			// Concatenating with an empty string turns a null message into the text "null".
			Log.e(TAG, ""+message);
		}
	}

	/**
	 * 输出带标签的log error信息
	 */
	public final static void e(final String tag, final String message) {
		if (debugEnabled) {
			Log.e(tag, ""+message);
		}
	}

	/**
	 * 输出log提示信息
	 */
	public final static void logInfo(final String message) {
		if (debugEnabled) {
			Log.i(TAG, message);
		}
	}
	
	/**
	 * 输出log提示信息
	 */
	public final static void logInfoWithTag(final String tag,String message) {
		if (debugEnabled) {
			Log.i(tag, message);
		}
	}

	/**
	 * 输出log详细信息
	 */
	public final static void logVerbose(final String message) {
		if (debugEnabled) {
			Log.v(TAG, message);
		}
	}

	/**
	 * 输出log调试信息（同logDebug）
	 */
	public final static void log(final String message) {
		logDebug(message);
	}

	/**
	 * 输出log警告信息
	 */
	public final static void logWarn(final String message) {
		if (debugEnabled) {
			Log.w(TAG, message);
		}
	}
}
