// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): a feed ad view with 1 image slot.
package cn.veltelio.advertisement.feed;

import android.content.Context;

import cn.veltelio.FeedAdView;

public class AdViewWithBottomPic extends FeedAdView {
    public AdViewWithBottomPic(Context context) {
        super(context, 1);
    }
}
