/*
 * Binds and releases TopicDetailLocalFragment's listView. bind looks up the required view by its
 * id and casts it into the field, and unbind sets the field back to null.
 */
package com.brarolix.community.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class TopicDetailLocalFragment$$ViewBinder<T extends com.brarolix.community.fragment.TopicDetailLocalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_detail_local_fragment_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.topic_detail_local_fragment_lv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
