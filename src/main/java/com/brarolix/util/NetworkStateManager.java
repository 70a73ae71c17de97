/*
 * Singleton that remembers the application Context so callers can ask about connectivity without
 * one; init must run before isNetworkConnected.
 */
package com.brarolix.util;

import android.content.Context;

/**
 * 当前是否联网
 */
public class NetworkStateManager {

	private static final NetworkStateManager instance = new NetworkStateManager();
	private Context context;

	public static NetworkStateManager instance() {
		return instance;
	}

	public void init(Context context) {
		// Until this runs, context is null and isNetworkConnected has no Context to query.
		this.context = context.getApplicationContext();
	}

	public boolean isNetworkConnected() {
		return PublicMethod.isNetWorkConnected(context);
	}
}
