// Stand-in for the Umeng update SDK (not served by any registry). There is no update server:
// update() answers the listener with status 1 (no update) on the main thread, nothing is ever
// downloaded, and the download and install calls do nothing.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static boolean onlyWifi = true;
    private static int uiStyle;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateAutoPopup(boolean enabled) {
        autoPopup = enabled;
    }

    public static void setUpdateOnlyWifi(boolean enabled) {
        onlyWifi = enabled;
    }

    public static void setUpdateUIStyle(int style) {
        uiStyle = style;
    }

    public static void setDefault() {
        autoPopup = true;
        onlyWifi = true;
        uiStyle = 0;
    }

    public static void update(Context context) {
        final UmengUpdateListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }

    public static void startInstall(Context context, File file) {
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
    }
}
