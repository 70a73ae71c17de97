package com.brarolix.community.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Checks and asks for runtime permissions (Android 6 and later; before that every permission is
 * held from install).
 */
public class PermissionRequester {

    private static final PermissionRequester INSTANCE = new PermissionRequester();

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onGranted when every permission is held, else onDenied with the first one that is
     * not; it asks the user for nothing itself.
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                callback.onDenied(permission);
                return;
            }
        }
        callback.onGranted();
    }

    /**
     * Returns 1 when the permission is held; else asks the user for it and returns 0 (the answer
     * comes to the activity's onRequestPermissionsResult with requestCode); -1 when the activity
     * is gone.
     */
    public static byte requestPermission(WeakReference<? extends Activity> activityRef, String permission, int requestCode) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return -1;
        }
        if (isGranted(activity, permission)) {
            return 1;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return 0;
    }

    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
