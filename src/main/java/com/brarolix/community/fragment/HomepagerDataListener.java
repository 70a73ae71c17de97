/*
 * Applies one page response to HomepagerFragment. It keeps the response in homeData, rebuilds or
 * extends feedList, records lastTime and userInfo, sets the header tip and the empty image, then
 * calls setupAdapter. onFinish stops the pull-to-refresh indicator.
 */
package com.brarolix.community.fragment;

import android.view.View;

import com.brarolix.community.activity.ResultListener;
import com.brarolix.community.model.HomeData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One page of the author's feed: the first page replaces the list, later ones add to it.
 */
class HomepagerDataListener extends ResultListener {

    private final HomepagerFragment fragment;

    HomepagerDataListener(HomepagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResult(JSONObject result) {
        HomeData data = parse(result, HomeData.class);
        // Nothing is changed once the fragment has no activity.
        if (data == null || fragment.getActivity() == null) {
            return;
        }
        fragment.homeData = data;
        // For example, with ten posts on page 1, page 2 adds its posts after those ten. A null
        // list is created fresh even on later pages.
        if (fragment.page == 1 || fragment.feedList == null) {
            fragment.feedList = new ArrayList<>();
        }
        if (data.getFlowlist() != null) {
            fragment.feedList.addAll(data.getFlowlist());
        }
        fragment.lastTime = data.getLasttime();
        fragment.userInfo = data.getUserinfo();
        fragment.headerTitle.setText(data.getFlowtip());
        fragment.emptyImage.setVisibility(fragment.feedList.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.setupAdapter();
    }

    @Override
    public void onFinish() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
