package com.brarolix.community.base;

import com.brarolix.community.fragment.BaseFragment;

/**
 * A fragment that inflates its view in createView.
 */
public abstract class BaseInflateFragment extends BaseFragment {
}
