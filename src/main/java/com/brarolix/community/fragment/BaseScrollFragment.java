package com.brarolix.community.fragment;

import android.view.View;

import com.brarolix.community.ui.ScrollHelper;

/**
 * A fragment whose scrolling content is a list: the list is its content view.
 */
public abstract class BaseScrollFragment extends BaseFragment implements ScrollHelper.ListViewProvider {

    @Override
    public View getContentView() {
        return getListView();
    }
}
