// Stand-in for the WeChat SDK (old com.tencent.mm.sdk names; not served by any registry), a
// billing stand-in. The WeChat client it plays reports an API level that supports payment and
// takes the request, but no payment is ever made: nothing is charged, no result comes back and
// the order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The API level the client reports: the lowest one that supports payment. */
    public static final int SUPPORTED_API = 0x22000001;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq request) {
                return true;
            }
        };
    }
}
