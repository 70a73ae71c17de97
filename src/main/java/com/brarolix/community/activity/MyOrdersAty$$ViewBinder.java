/*
 * Binds the four views of the MyOrdersAty layout into the activity's fields on bind, and clears
 * them on unbind. Each lookup uses findRequiredView, so a missing id fails binding with a message
 * that names the field, rather than leaving that field null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MyOrdersAty$$ViewBinder<T extends MyOrdersAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_myorder_lv, "field 'ptrl'");
    target.ptrl = finder.castView(view, R.id.aty_myorder_lv, "field 'ptrl'");
    view = finder.findRequiredView(source, R.id.aty_myorder_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_myorder_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_myorder_service, "field 'service'");
    target.service = finder.castView(view, R.id.aty_myorder_service, "field 'service'");
    view = finder.findRequiredView(source, R.id.aty_myorder_nullbg, "field 'nullbg'");
    target.nullbg = finder.castView(view, R.id.aty_myorder_nullbg, "field 'nullbg'");
  }

  /**
   * Nulling the fields drops the activity's references to the bound views, so they are not reached
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ptrl = null;
    target.back = null;
    target.service = null;
    target.nullbg = null;
  }
}
