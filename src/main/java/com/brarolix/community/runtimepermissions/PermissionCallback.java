package com.brarolix.community.runtimepermissions;

/**
 * The answer of PermissionRequester.requestPermissions.
 */
public interface PermissionCallback {

    /** Every permission asked for is held. */
    void onGranted();

    /** The first permission asked for that is not held; the caller decides how to ask. */
    void onDenied(String permission);
}
