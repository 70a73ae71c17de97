/*
 * Binds the single title TextView of a SelectTopicAty list row into its ViewHolder's field, and
 * nulls it on unbind; a row layout without topic_desc_tv fails during bind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SelectTopicAty$ViewHolder$$ViewBinder<T extends com.brarolix.community.activity.SelectTopicAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_desc_tv, "field 'topic_desc_tv'");
    target.topic_desc_tv = finder.<TextView>castView(view, R.id.topic_desc_tv, "field 'topic_desc_tv'");
  }

  @Override public void unbind(T target) {
    target.topic_desc_tv = null;
  }
}
