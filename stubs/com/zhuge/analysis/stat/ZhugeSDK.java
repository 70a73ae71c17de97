// Stand-in for the Zhuge analytics SDK (not served by any registry): records nothing. The
// callers use the plain names and obfuscated ones (a() = getInstance, b(..) = track,
// c(..) = identify, a(Context, boolean) = init).
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public static ZhugeSDK a() {
        return INSTANCE;
    }

    public void a(Context context, boolean debug) {
    }

    public void track(Context context, String event, JSONObject properties) {
    }

    public void b(Context context, String event, JSONObject properties) {
        track(context, event, properties);
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void c(Context context, String userId, JSONObject properties) {
        identify(context, userId, properties);
    }
}
