// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the SDK's settings. Location and log
// collection are off, there is no Bugtags server (empty host), and the phone state is not read.
package com.bugtags.library.biz;

import android.content.Context;

public class BugtagsConfig {
    private static Context context;
    private static String appKey = "";
    private static int mode;
    private static boolean permissionRequested;
    private static String accessToken = "";
    private static boolean anonymous;

    public static void init(Context ctx, String key, int startMode) {
        context = ctx.getApplicationContext();
        appKey = key;
        mode = startMode;
    }

    public static Context getContext() {
        return context;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int newMode, boolean persist) {
        mode = newMode;
    }

    public static String getNetworkHost() {
        return "";
    }

    public static int getNetworkOptions() {
        return 0;
    }

    public static boolean isLocationEnabled() {
        return false;
    }

    public static boolean isLogCollectionEnabled() {
        return false;
    }

    public static boolean isPermissionRequested() {
        return permissionRequested;
    }

    public static void setPermissionRequested(boolean requested) {
        permissionRequested = requested;
    }

    public static void refreshPhoneState() {
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void setAnonymous(boolean anon) {
        anonymous = anon;
    }
}
