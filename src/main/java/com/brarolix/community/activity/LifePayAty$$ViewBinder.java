/*
 * Binds the payment screen's back icon, two payment-option rows, amount text and tip text into a
 * LifePayAty's fields, and unbind nulls all five again. Each field receives the view at its id
 * cast to the field's declared type, and a missing id or a view of the wrong class fails during
 * bind.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class LifePayAty$$ViewBinder<T extends LifePayAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_pay_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_pay_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_pay_wx, "field 'wx'");
    target.wx = finder.castView(view, R.id.aty_pay_wx, "field 'wx'");
    view = finder.findRequiredView(source, R.id.aty_pay_zfb, "field 'zfb'");
    target.zfb = finder.castView(view, R.id.aty_pay_zfb, "field 'zfb'");
    view = finder.findRequiredView(source, R.id.aty_pay_paymoney, "field 'paymoney'");
    target.paymoney = finder.castView(view, R.id.aty_pay_paymoney, "field 'paymoney'");
    view = finder.findRequiredView(source, R.id.aty_pay_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.aty_pay_tip, "field 'tip'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.wx = null;
    target.zfb = null;
    target.paymoney = null;
    target.tip = null;
  }
}
