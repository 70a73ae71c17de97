// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the SDK's log.
package cn.veltelio.common.log;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "veltelio";

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logResponse(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logWarning(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
