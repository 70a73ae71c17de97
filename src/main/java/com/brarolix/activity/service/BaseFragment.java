/*
 * The fragment's view is whatever the subclass's initView returns, built anew on each
 * onCreateView; the inflater, container and saved state go unused.
 */
package com.brarolix.activity.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 服务站各页的Fragment：界面由子类的initView给出
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView();
	}

	public abstract View initView();
}
