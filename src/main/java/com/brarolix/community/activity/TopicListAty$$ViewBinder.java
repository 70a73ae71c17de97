/*
 * Binds the topic list screen's back button, title and list view from the layout into the
 * activity's fields, and clears them again on unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomHeaderListView;

public class TopicListAty$$ViewBinder<T extends TopicListAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without one of these ids fails here, before castView
    // checks the view's type.
    view = finder.findRequiredView(source, R.id.topic_list_back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.topic_list_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.topic_list_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.topic_list_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topic_list_lv, "field 'listView'");
    target.listView = (CustomHeaderListView) finder.castView(view, R.id.topic_list_lv, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references when it is unbound.
    target.back = null;
    target.title = null;
    target.listView = null;
  }
}
