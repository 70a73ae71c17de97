/*
 * Shows a static network-error screen; the layout is inflated with no parent, so no container
 * layout params apply.
 */
package com.brarolix.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseViewFragment;

public class NetErrorFragment extends BaseViewFragment {
	@Override
	public View createView(ViewGroup container, LayoutInflater inflater) {
		return View.inflate(getActivity(), R.layout.neterror_fragment, null);
	}
}
