/*
 * Binds the coupon screen's five views into the activity's fields by resource id: a list, a back
 * image, a rules text, a summary tip text and an image for the empty state. Every field is set to
 * null on unbind. Each lookup uses findRequiredView, so a missing id fails at bind time, and
 * castView converts each found view to the field's declared type.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CouponAty$$ViewBinder<T extends CouponAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.aty_coupon_lv, "field 'listView'"), R.id.aty_coupon_lv, "field 'listView'");
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.aty_coupon_back, "field 'back'"), R.id.aty_coupon_back, "field 'back'");
    target.rule = finder.castView((View) finder.findRequiredView(source, R.id.aty_coupon_rule, "field 'rule'"), R.id.aty_coupon_rule, "field 'rule'");
    target.tip = finder.castView((View) finder.findRequiredView(source, R.id.aty_coupon_tip, "field 'tip'"), R.id.aty_coupon_tip, "field 'tip'");
    target.couponNull = finder.castView((View) finder.findRequiredView(source, R.id.aty_coupon_null, "field 'couponNull'"), R.id.aty_coupon_null, "field 'couponNull'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.back = null;
    target.rule = null;
    target.tip = null;
    target.couponNull = null;
  }
}
