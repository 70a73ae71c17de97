// Stand-in for the Umeng social SDK (not served by any registry): the WeChat handler, found by
// the callers under request code 10086.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 10086;

    private boolean toCircle;
    private boolean optionE = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(REQUEST_CODE);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /** An option flag ShareHelper switches off under its obfuscated name; kept, unused. */
    public void e(boolean enabled) {
        optionE = enabled;
    }
}
