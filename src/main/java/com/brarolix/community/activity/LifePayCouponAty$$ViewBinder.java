/*
 * Binds the coupon page's list, back icon, rule text, tip text and empty-state image into a
 * LifePayCouponAty by resource id, casting each to its field's declared type, and unbind clears
 * all five fields. Binding fails, naming the quoted field, when an id is missing from source or
 * the view has another class.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class LifePayCouponAty$$ViewBinder<T extends LifePayCouponAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_coupon_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_coupon_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.aty_coupon_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_coupon_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_coupon_rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.aty_coupon_rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.aty_coupon_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.aty_coupon_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.aty_coupon_null, "field 'couponNull'");
    target.couponNull = finder.castView(view, R.id.aty_coupon_null, "field 'couponNull'");
  }

  @Override public void unbind(T target) {
    // Once cleared, the activity's view fields are null until bind runs again.
    target.listView = null;
    target.back = null;
    target.rule = null;
    target.tip = null;
    target.couponNull = null;
  }
}
