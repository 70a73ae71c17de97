/*
 * Links the remind list's two pull gestures to the screen's refresh and reload.
 */
package com.brarolix.community.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down loads the list anew, pulling up loads the next page.
 */
class RemindRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final SendCardRemindfriendAty aty;

    RemindRefreshListener(SendCardRemindfriendAty aty) {
        this.aty = aty;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down at the top of the list.
        aty.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up at the end of the list.
        aty.reload();
    }
}
