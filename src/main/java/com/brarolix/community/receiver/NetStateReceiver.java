/*
 * Listens for connectivity-change broadcasts and keeps LLApplication.networkAvailable in step with
 * whether an active network is available. When none is available, it also shows a toast.
 */
package com.brarolix.community.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.util.ToastUtil;

public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) LLApplication.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so both null and
            // an unavailable network take the offline branch. The network type does not affect the
            // result.
            if (networkInfo != null && networkInfo.isAvailable()) {
                networkInfo.getTypeName();
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                }
                LLApplication.networkAvailable = true;
            } else {
                // A toast is shown on every offline broadcast, not only the first, and the flag is
                // cleared so other code can check it.
                ToastUtil.showToast(LLApplication.appContext, "无法连接到网络！");
                LLApplication.networkAvailable = false;
            }
        }
    }
}
