/*
 * Hosts the library's main screen. On a fresh start it picks the first fragment from the "type"
 * intent extra. On Android 6.0 and later it then asks, once per config flag, for whichever
 * location, phone-state and storage permissions are still missing. When the permission results
 * arrive, a granted location permission starts a new location request and a granted phone-state
 * permission refreshes the phone state in BugtagsConfig. The activity finishes itself when its
 * fragment stack reports empty.
 */
package com.bugtags.library;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.bugtags.library.activity.BaseActivity;
import com.bugtags.library.base.FragmentRequest;
import com.bugtags.library.biz.BugtagsConfig;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.fragment.IssueListFragment;
import com.bugtags.library.fragment.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class BugtagsActivity extends BaseActivity {
    private static final boolean DEBUG = true;
    /**
     * Sent with the permission request and checked in onRequestPermissionsResult, so results for
     * other request codes are ignored.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btg_activity);
        // Only pushes on first creation; after recreation savedInstanceState is non-null and the
        // fragment manager restores the fragments, so pushing again would stack a duplicate.
        if (savedInstanceState == null && getIntent() != null) {
            // A missing extra defaults to 100, which shows the issue list with the intent extras;
            // 300 shows the welcome screen with no arguments; any other value pushes nothing.
            int type = getIntent().getIntExtra("type", 100);
            if (type == 100) {
                pushFragmentToPushStack(IssueListFragment.class, getIntent().getExtras(), false, 0);
            } else if (type == 300) {
                pushFragmentToPushStack(WelcomeFragment.class, null, false, 0);
            }
        }
        // Called on every onCreate, including recreation; askPermission itself keeps the request
        // to a single time.
        askPermission();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void askPermission() {
        // The flag is set before the request is sent, so the prompt is shown at most once even if
        // the user dismisses it. Below Android 6.0 nothing happens, since permissions are granted
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BugtagsConfig.isPermissionRequested()) {
            BugtagsConfig.setPermissionRequested(true);
            List<String> permissions = new ArrayList<>();
            // Location permissions are asked for only when location is enabled in the config.
            if (BugtagsConfig.isLocationEnabled()) {
                addPermission(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
                addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
            addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If every permission is already granted the list is empty and no prompt is shown.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * Adds the permission only when it is not granted now, so the list holds just the missing
     * ones.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) !=
            PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String perms[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // perms and grantResults are parallel arrays read at the same index.
            for (int i = 0; i < perms.length; i++) {
                String permission = perms[i];
                int result = grantResults[i];

                // If both coarse and fine are granted, requestLocation runs twice; each call first
                // removes the previous listener, so only the last request stays registered.
                if (BugtagsConfig.isLocationEnabled()) {
                    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && result == PackageManager.PERMISSION_GRANTED) {
                        // Granted
                        LocationTracker.getInstance().requestLocation();
                    } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && result == PackageManager.PERMISSION_GRANTED) {
                        // Granted
                        LocationTracker.getInstance().requestLocation();
                    }
                }

                // A granted phone-state permission lets BugtagsConfig reread the phone state it
                // could not read before.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE) && result == PackageManager.PERMISSION_GRANTED) {
                    // Granted
                    BugtagsConfig.refreshPhoneState();
                }
            }
        }
    }

    /**
     * Popping the last fragment closes the whole activity rather than leaving an empty screen.
     */
    @Override public void onStackEmpty(FragmentRequest request) {
        super.onStackEmpty(request);
        this.finish();
    }
}
