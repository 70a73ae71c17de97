/*
 * Copies views from the inflated coupon layout into the activity's package-private fields, with
 * one findRequiredView/castView pair per field, and clears the same fields again in unbind. bind
 * runs when the activity calls ButterKnife.bind after setContentView, so every field that
 * initViews and selectTab read is set before they run. The quoted field names only show up in the
 * error raised when a view is missing or has the wrong type.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NewCouponActivity$$ViewBinder<T extends com.brarolix.community.activity.NewCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the source layout. findRequiredView raises an error instead of returning
   * null, so a renamed or removed id in activity_new_coupon fails at bind time rather than later
   * as a NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_new_coupon_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_new_coupon_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_rl_now, "field 'rl_now'");
    target.rl_now = finder.castView(view, R.id.aty_new_coupon_rl_now, "field 'rl_now'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_rl_will, "field 'rl_will'");
    target.rl_will = finder.castView(view, R.id.aty_new_coupon_rl_will, "field 'rl_will'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_rl_gone, "field 'rl_gone'");
    target.rl_gone = finder.castView(view, R.id.aty_new_coupon_rl_gone, "field 'rl_gone'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_tv_now, "field 'tv_now'");
    target.tv_now = finder.castView(view, R.id.aty_new_coupon_tv_now, "field 'tv_now'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_tv_will, "field 'tv_will'");
    target.tv_will = finder.castView(view, R.id.aty_new_coupon_tv_will, "field 'tv_will'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_tv_gone, "field 'tv_gone'");
    target.tv_gone = finder.castView(view, R.id.aty_new_coupon_tv_gone, "field 'tv_gone'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_iv_cursor0, "field 'iv_cursor0'");
    target.iv_cursor0 = finder.castView(view, R.id.aty_new_coupon_iv_cursor0, "field 'iv_cursor0'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_iv_cursor1, "field 'iv_cursor1'");
    target.iv_cursor1 = finder.castView(view, R.id.aty_new_coupon_iv_cursor1, "field 'iv_cursor1'");
    view = finder.findRequiredView(source, R.id.aty_new_coupon_iv_cursor2, "field 'iv_cursor2'");
    target.iv_cursor2 = finder.castView(view, R.id.aty_new_coupon_iv_cursor2, "field 'iv_cursor2'");
  }

  /**
   * Nulls the same ten fields that bind set, dropping the activity's hold on its views; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.rl_now = null;
    target.rl_will = null;
    target.rl_gone = null;
    target.tv_now = null;
    target.tv_will = null;
    target.tv_gone = null;
    target.iv_cursor0 = null;
    target.iv_cursor1 = null;
    target.iv_cursor2 = null;
  }
}
