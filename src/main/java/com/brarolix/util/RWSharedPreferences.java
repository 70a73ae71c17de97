/*
 * Wraps one named SharedPreferences file with string and boolean reads and writes; each write
 * commits on its own.
 */
package com.brarolix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写一个SharedPreferences文件
 */
public class RWSharedPreferences {

	private final SharedPreferences sp;

	public RWSharedPreferences(Context context, String name) {
		// MODE_PRIVATE keeps the file to this app.
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getStringValue(String key) {
		// A missing key reads as "", the same as a stored empty string; getBooleanValue likewise
		// reads a missing key as false.
		return sp.getString(key, "");
	}

	public void putStringValue(String key, String value) {
		// commit writes synchronously on the calling thread; its success flag is not returned.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}

	public void putBooleanValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void removeKey(String key) {
		sp.edit().remove(key).commit();
	}
}
