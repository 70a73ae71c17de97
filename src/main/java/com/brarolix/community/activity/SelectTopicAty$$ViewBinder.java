/*
 * Looks up the four views SelectTopicAty uses by resource id in the given source and stores them
 * in its fields, then sets those fields back to null on unbind. Each lookup is required, so a
 * layout without one of the ids fails during bind with the quoted field name in the message.
 * castView checks each found view against its field's widget type.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomClearEditText;

public class SelectTopicAty$$ViewBinder<T extends com.brarolix.community.activity.SelectTopicAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_topic_back_iv, "field 'select_topic_back_iv'");
    target.select_topic_back_iv = finder.<ImageView>castView(view, R.id.select_topic_back_iv, "field 'select_topic_back_iv'");
    view = finder.findRequiredView(source, R.id.select_topic_lv, "field 'select_topic_lv'");
    target.select_topic_lv = finder.<ListView>castView(view, R.id.select_topic_lv, "field 'select_topic_lv'");
    view = finder.findRequiredView(source, R.id.searchneighbor_edit, "field 'searchEt'");
    target.searchEt = finder.<CustomClearEditText>castView(view, R.id.searchneighbor_edit, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_rl, "field 'searchRl'");
    target.searchRl = finder.<RelativeLayout>castView(view, R.id.search_rl, "field 'searchRl'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once the target no longer
   * needs them.
   */
  @Override public void unbind(T target) {
    target.select_topic_back_iv = null;
    target.select_topic_lv = null;
    target.searchEt = null;
    target.searchRl = null;
  }
}
