// Stand-in for the Umeng social SDK (not served by any registry): the WeChat handler under the
// obfuscated name ShareHelper uses (d(boolean) = setToCircle; e(boolean) is a further option
// flag the callers switch off, kept and not used).
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class a extends UMWXHandler {
    private boolean optionE = true;

    public a(Context context, String appId, String appSecret) {
        super(context, appId, appSecret);
    }

    public void d(boolean toCircle) {
        setToCircle(toCircle);
    }

    public void e(boolean enabled) {
        optionE = enabled;
    }
}
