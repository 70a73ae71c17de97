package com.brarolix.community.base;

import com.brarolix.community.fragment.BaseFragment;

/**
 * A fragment that builds its view in createView (the coupon lists, the network error page).
 */
public abstract class BaseViewFragment extends BaseFragment {
}
