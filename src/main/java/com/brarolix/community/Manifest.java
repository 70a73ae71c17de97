/*
 * Declares two permission name strings as constants.
 */
package com.brarolix.community;

public final class Manifest {
	public static final class permission {
		public static final String community = "getui.permission.GetuiService.com.brarolix.community";
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
