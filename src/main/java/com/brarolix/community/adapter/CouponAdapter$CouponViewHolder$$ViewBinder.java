/*
 * Generated ButterKnife binder for CouponAdapter.CouponViewHolder. bind() looks up each coupon row
 * view by its resource id in the inflated row and stores it in the matching holder field. unbind()
 * clears those same eight fields, so the holder no longer points at the row's views.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CouponAdapter$CouponViewHolder$$ViewBinder<T extends CouponAdapter.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the row,
    // and castView then casts the result to the field's declared type.
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_title, "field 'title'");
    target.title = finder.castView(view, R.id.coupon_fg_lvitem_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_money, "field 'money'");
    target.money = finder.castView(view, R.id.coupon_fg_lvitem_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_des, "field 'des'");
    target.des = finder.castView(view, R.id.coupon_fg_lvitem_des, "field 'des'");
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_time, "field 'time'");
    target.time = finder.castView(view, R.id.coupon_fg_lvitem_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_name, "field 'name'");
    target.name = finder.castView(view, R.id.coupon_fg_lvitem_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_bg, "field 'bg'");
    // No cast is needed here because the holder declares bg as a plain View.
    target.bg = view;
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_select, "field 'select'");
    target.select = finder.castView(view, R.id.coupon_fg_lvitem_select, "field 'select'");
    view = finder.findRequiredView(source, R.id.coupon_fg_lvitem_status, "field 'status'");
    target.status = finder.castView(view, R.id.coupon_fg_lvitem_status, "field 'status'");
  }

  /**
   * Clears exactly the fields set in bind(), in the same order.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.money = null;
    target.des = null;
    target.time = null;
    target.name = null;
    target.bg = null;
    target.select = null;
    target.status = null;
  }
}
