/*
 * Fills the five view fields of SendPostTypeSelectAty from its layout by id during bind, and sets
 * them back to null on unbind. Every lookup is required, so a missing id fails the bind with the
 * quoted field name.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SendPostTypeSelectAty$$ViewBinder<T extends com.brarolix.community.activity.SendPostTypeSelectAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_select_background_ll, "field 'type_select_background_ll'");
    target.type_select_background_ll = finder.<LinearLayout>castView(view, R.id.type_select_background_ll, "field 'type_select_background_ll'");
    view = finder.findRequiredView(source, R.id.type_select_fill_v, "field 'type_select_fill_v'");
    // The fill view is stored without castView because its field is a plain View, so there is no
    // widget type to check.
    target.type_select_fill_v = view;
    view = finder.findRequiredView(source, R.id.type_select_gv, "field 'type_select_gv'");
    target.type_select_gv = finder.<GridView>castView(view, R.id.type_select_gv, "field 'type_select_gv'");
    view = finder.findRequiredView(source, R.id.type_select_content_ll, "field 'type_select_content_ll'");
    target.type_select_content_ll = finder.<LinearLayout>castView(view, R.id.type_select_content_ll, "field 'type_select_content_ll'");
    view = finder.findRequiredView(source, R.id.post_type_select_cancel_iv, "field 'cancelIv'");
    target.cancelIv = finder.<ImageView>castView(view, R.id.post_type_select_cancel_iv, "field 'cancelIv'");
  }

  /**
   * Clears the same five fields that bind set, leaving the target with no view references.
   */
  @Override public void unbind(T target) {
    target.type_select_background_ll = null;
    target.type_select_fill_v = null;
    target.type_select_gv = null;
    target.type_select_content_ll = null;
    target.cancelIv = null;
  }
}
