/*
 * Runs PermissionRequester against a plain activity whose held permissions the test grants through
 * Robolectric. requestPermissions with a callback must report granted only when both listed
 * permissions are held. Otherwise it must report the first missing one without asking the system.
 * The static requestPermission must ask only for a permission not yet held, returning 0 when it
 * asks and 1 when the permission is held.
 */
package com.brarolix.community.runtimepermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen goes on only when its permissions are held, and asks for them itself
 * otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PermissionRequesterTest {

    /**
     * Records the callback: onGranted sets granted, and denied holds the permission passed to
     * onDenied.
     */
    private static class Answer implements PermissionCallback {
        boolean granted;
        String denied;

        @Override
        public void onGranted() {
            granted = true;
        }

        @Override
        public void onDenied(String permission) {
            denied = permission;
        }
    }

    @Test
    public void grantedOnlyWhenEveryPermissionIsHeldElseTheFirstMissingIsDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        // Only the first of the two permissions is held, so the second is the one expected as
        // denied.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Answer first = new Answer();
        PermissionRequester.getInstance().requestPermissions(activity, permissions, first);
        assertFalse(first.granted);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, first.denied);
        // No permission request was made, so requestPermissions reports the missing permission
        // rather than asking for it.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Answer second = new Answer();
        PermissionRequester.getInstance().requestPermissions(activity, permissions, second);
        assertTrue(second.granted);
        assertNull(second.denied);
    }

    @Test
    public void requestPermissionAsksOnlyForAPermissionNotHeld() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeakReference<Activity> ref = new WeakReference<>(activity);

        assertEquals(0, PermissionRequester.requestPermission(ref, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100));
        // The request goes to the activity with the given code and just that one permission.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1, PermissionRequester.requestPermission(ref, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101));
        // The last request is still the one with code 100, so the call made once the permission
        // was held asked for nothing.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
