/*
 * Holds three permission name strings as constants in a nested class, each containing the same
 * package name as BuildConfig.APPLICATION_ID.
 */
package com.brarolix.community;

public final class PushPermissions {


  public static final class PermissionNames {

    public static final String C2D_MESSAGE_PERMISSION = "com.example.community.permission.C2D_MESSAGE";

    public static final String MIPUSH_RECEIVE_PERMISSION = "com.example.community.permission.MIPUSH_RECEIVE";

    public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.example.community";
  }

}
