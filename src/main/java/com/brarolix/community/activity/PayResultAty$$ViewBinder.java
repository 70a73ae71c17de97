/*
 * Binds PayResultAty's amount, order number and button views by id and nulls them on unbind.
 * findRequiredView throws when an id is missing from the layout, so all three fields are set once
 * bind returns.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PayResultAty$$ViewBinder<T extends PayResultAty> implements ButterKnife.ViewBinder<T> {
    @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wxpay_result_money, "field 'money'");
        target.money = finder.castView(view, R.id.wxpay_result_money, "field 'money'");
        view = finder.findRequiredView(source, R.id.wxpay_result_number, "field 'number'");
        target.number = finder.castView(view, R.id.wxpay_result_number, "field 'number'");
        view = finder.findRequiredView(source, R.id.wxpay_result_button, "field 'button'");
        target.button = finder.castView(view, R.id.wxpay_result_button, "field 'button'");
    }

    /**
     * Mirrors bind, so a view added there must be cleared here too.
     */
    @Override  public void unbind(T target) {
        target.money = null;
        target.number = null;
        target.button = null;
    }
}
