// Stand-in for the Umeng social SDK (not served by any registry): the base of the app's WeChat
// callback activity (wxapi.WXEntryActivity). No WeChat client calls back on this host, so it
// closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
