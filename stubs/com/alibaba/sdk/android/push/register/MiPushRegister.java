// Stand-in for the Alibaba cloud push SDK's Xiaomi channel (not served by any registry): there is
// no vendor channel on this host, so nothing is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
