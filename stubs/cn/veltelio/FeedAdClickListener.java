// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the click listener of a feed ad view; it hands the
// click to FeedAdController.
package cn.veltelio;

import android.view.View;

import cn.veltelio.common.domain.response.Marketing;

class FeedAdClickListener implements View.OnClickListener {
    final String adKey;
    final Marketing marketing;

    FeedAdClickListener(String adKey, Marketing marketing) {
        this.adKey = adKey;
        this.marketing = marketing;
    }

    @Override
    public void onClick(View v) {
        FeedAdController.handleAdClick(adKey, v, marketing);
    }
}
