/*
 * Butter Knife binder for SelectArea3: bind looks up the county list and back image by id and
 * casts them into the target's lv and back fields; unbind clears both.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarolix.community.R;

public class SelectArea3$$ViewBinder<T extends com.brarolix.community.activity.SelectArea3> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so these views must
    // exist in the layout bound beforehand.
    view = finder.findRequiredView(source, R.id.aty_sarea3_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_sarea3_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.aty_sarea3_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_sarea3_back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.back = null;
  }
}
