// Stand-in for the Umeng social SDK (not served by any registry): the QQ handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    static final int REQUEST_CODE = 10087;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
    }
}
