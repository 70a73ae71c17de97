// Stand-in for the Zhuge analytics SDK (not served by any registry): records nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
    }

    public void track(Context context, String event, JSONObject properties) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }
}
