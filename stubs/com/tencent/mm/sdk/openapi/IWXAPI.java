// Stand-in for the WeChat SDK (old com.tencent.mm.sdk names; not served by any registry).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(PayReq request);
}
