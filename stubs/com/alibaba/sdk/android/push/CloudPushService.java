// Stand-in for the Alibaba cloud push SDK (not served by any registry). There is no push server:
// register answers onSuccess with this device's id on the main thread, and no message ever
// arrives by itself (a test can hand one to the app's MessageReceiver).
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private String deviceId = "";

    public void register(Context context, final CommonCallback callback) {
        deviceId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
        final String id = deviceId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(id);
            }
        });
    }

    /** The id given by register, "" before it. */
    public String getDeviceId() {
        return deviceId;
    }
}
