/*
 * Binds the fragment's required list view by id, casting it to the custom header list type, and
 * unbind clears the field; a missing or mistyped view makes bind fail, with the field name in the
 * error.
 */
package com.brarolix.community.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomHeaderListView;

public class TopicDetailAllFragment$$ViewBinder<T extends TopicDetailAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_detail_all_fragment_lv, "field 'listView'");
    target.listView = (CustomHeaderListView) finder.castView(view, R.id.topic_detail_all_fragment_lv, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
