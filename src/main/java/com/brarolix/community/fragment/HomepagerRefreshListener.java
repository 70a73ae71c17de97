/*
 * Resets paging to page 1 with lastTime "0" and reloads, so HomepagerDataListener replaces
 * feedList instead of appending to it.
 */
package com.brarolix.community.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull loads the first page again.
 */
class HomepagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final HomepagerFragment fragment;

    HomepagerRefreshListener(HomepagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.lastTime = "0";
        fragment.loadData();
    }
}
