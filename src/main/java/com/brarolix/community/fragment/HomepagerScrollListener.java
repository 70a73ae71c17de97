/*
 * Loads the next page when the list comes to rest with its last row visible.
 */
package com.brarolix.community.fragment;

import android.widget.AbsListView;

/**
 * Coming to rest on the last row loads the next page.
 */
class HomepagerScrollListener implements AbsListView.OnScrollListener {

    private final HomepagerFragment fragment;

    HomepagerScrollListener(HomepagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // page is raised before loadData: at page 1 with the last row shown, page 2 is requested.
        // Each later stop at the bottom asks for one more page.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.page++;
            fragment.loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
