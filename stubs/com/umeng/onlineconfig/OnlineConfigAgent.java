// Stand-in for Umeng's online-config agent (com.umeng.onlineconfig), where Umeng analytics 6.x
// moved MobclickAgent.updateOnlineConfig. There is no Umeng server: updating fetches nothing.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void updateOnlineConfig(Context context) {
    }
}
