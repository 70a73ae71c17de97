/*
 * Binds SaleAtyItem1's back image and list view from the layout by id, failing with the field name
 * if either is missing, and nulls both fields again on unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SaleAtyItem1$$ViewBinder<T extends SaleAtyItem1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_saleitem1_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_saleitem1_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_saleitem1_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_saleitem1_lv, "field 'lv'");
  }

  /**
   * Releases both view references once the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.lv = null;
  }
}
