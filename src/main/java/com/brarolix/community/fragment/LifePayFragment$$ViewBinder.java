/*
 * Assigns and clears LifePayFragment's listView for ButterKnife, which finds this class by name
 * when the fragment calls ButterKnife.bind. bind fails if the layout lacks lifepay_fragment_lv.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class LifePayFragment$$ViewBinder<T extends LifePayFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.lifepay_fragment_lv, "field 'listView'");
		target.listView = finder.castView(view, R.id.lifepay_fragment_lv, "field 'listView'");
	}

	@Override
	public void unbind(T target)
	{
		target.listView = null;
	}
}
