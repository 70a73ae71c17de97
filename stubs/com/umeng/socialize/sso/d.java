// Stand-in for the Umeng social SDK (not served by any registry): the QQ handler under the
// obfuscated name ShareHelper uses.
package com.umeng.socialize.sso;

import android.app.Activity;

public class d extends UMQQSsoHandler {
    public d(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }
}
