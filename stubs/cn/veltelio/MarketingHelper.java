// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): tells marketing ads from other ad keys; every key
// counts as a marketing ad, so clicks go through FeedAdController's own handling.
package cn.veltelio;

import android.content.Context;

class MarketingHelper {
    private static final MarketingHelper INSTANCE = new MarketingHelper();

    static MarketingHelper currentMarketing(Context context) {
        return INSTANCE;
    }

    boolean isAD(String adKey) {
        return true;
    }

    void click(Context context, String adKey) {
    }
}
