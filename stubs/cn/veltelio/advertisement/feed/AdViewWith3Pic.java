// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): a feed ad view with 3 image slots.
package cn.veltelio.advertisement.feed;

import android.content.Context;

import cn.veltelio.FeedAdView;

public class AdViewWith3Pic extends FeedAdView {
    public AdViewWith3Pic(Context context) {
        super(context, 3);
    }
}
