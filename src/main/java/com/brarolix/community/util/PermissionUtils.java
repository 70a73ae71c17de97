package com.brarolix.community.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

public class PermissionUtils {

    /**
     * Returns 1 when the permission is already held (or the system grants at install time), 0
     * after asking for it (the answer comes to the activity's onRequestPermissionsResult with
     * requestCode), and -1 when the activity is gone.
     */
    public static byte requestPermission(WeakReference<? extends Activity> activityRef, String permission, int requestCode) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return -1;
        }
        if (Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return 0;
    }
}
