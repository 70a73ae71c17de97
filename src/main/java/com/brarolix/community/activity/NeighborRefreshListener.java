/*
 * Links the search list's two pull gestures to the screen's refreshData and loadMore.
 */
package com.brarolix.community.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down searches anew, pulling up loads the next page.
 */
class NeighborRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final MeSearhNeighborAty aty;

    NeighborRefreshListener(MeSearhNeighborAty aty) {
        this.aty = aty;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down at the top of the list.
        aty.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up at the end of the list.
        aty.loadMore();
    }
}
