package com.brarolix.community.fragment;

import android.support.v4.app.Fragment;

import com.brarolix.community.ui.ContentViewHost.ContentViewProvider;

/**
 * Adds nothing itself; each concrete subclass must implement getContentView.
 */
public abstract class BaseFragment extends Fragment implements ContentViewProvider {

}
