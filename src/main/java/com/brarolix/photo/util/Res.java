/*
 * Keeps, in one static field, the application Context of whatever Context init is given.
 */
package com.brarolix.photo.util;

import android.content.Context;

/**
 * 选图模块使用的资源所在的Context
 */
public class Res {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}
}
