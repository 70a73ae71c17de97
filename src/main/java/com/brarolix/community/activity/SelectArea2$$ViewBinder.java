/*
 * Butter Knife binder for SelectArea2: bind finds the list and back-button views by id and casts
 * each into the matching target field, and unbind sets both fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarolix.community.R;

public class SelectArea2$$ViewBinder<T extends com.brarolix.community.activity.SelectArea2> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id, so binding
    // must follow setContentView.
    view = finder.findRequiredView(source, R.id.aty_sarea2_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_sarea2_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.aty_sarea2_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_sarea2_back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.back = null;
  }
}
