package com.brarolix.community.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolix.community.ui.ContentViewHost.ContentViewProvider;

/**
 * Base of the app's fragments. A subclass builds its view in createView, or overrides
 * onCreateView itself. getContentView gives a scrolling host the fragment's view; a subclass
 * whose scrolling part is a child view returns that instead.
 */
public abstract class BaseFragment extends Fragment implements ContentViewProvider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(container, inflater);
    }

    public View createView(ViewGroup container, LayoutInflater inflater) {
        return null;
    }

    @Override
    public View getContentView() {
        return getView();
    }
}
