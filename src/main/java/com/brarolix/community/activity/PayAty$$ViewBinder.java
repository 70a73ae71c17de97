/*
 * Wires PayAty's eleven bound views to its layout and releases them again. bind looks up each view
 * by its id in the source and casts it into the matching field on the target. unbind sets the same
 * fields back to null, so the two lists must stay in step when a view is added or removed.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PayAty$$ViewBinder<T extends PayAty> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is absent from the source, so every field is non-null once
     * bind returns, and the quoted text names the field in that error. castView casts to the
     * field's declared type, such as ImageView for back or RelativeLayout for wx.
     */
    @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aty_pay_back, "field 'back'");
        target.back = finder.castView(view, R.id.aty_pay_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.aty_pay_wx, "field 'wx'");
        target.wx = finder.castView(view, R.id.aty_pay_wx, "field 'wx'");
        view = finder.findRequiredView(source, R.id.aty_pay_titletv, "field 'titletv'");
        target.titletv = finder.castView(view, R.id.aty_pay_titletv, "field 'titletv'");
        view = finder.findRequiredView(source, R.id.aty_pay_tiptv, "field 'tiptv'");
        target.tiptv = finder.castView(view, R.id.aty_pay_tiptv, "field 'tiptv'");
        view = finder.findRequiredView(source, R.id.aty_pay_alipay1tv, "field 'alipay1tv'");
        target.alipay1tv = finder.castView(view, R.id.aty_pay_alipay1tv, "field 'alipay1tv'");
        view = finder.findRequiredView(source, R.id.aty_pay_alipay2tv, "field 'alipay2tv'");
        target.alipay2tv = finder.castView(view, R.id.aty_pay_alipay2tv, "field 'alipay2tv'");
        view = finder.findRequiredView(source, R.id.aty_pay_weixin1tv, "field 'weixin1tv'");
        target.weixin1tv = finder.castView(view, R.id.aty_pay_weixin1tv, "field 'weixin1tv'");
        view = finder.findRequiredView(source, R.id.aty_pay_weixin2tv, "field 'weixin2tv'");
        target.weixin2tv = finder.castView(view, R.id.aty_pay_weixin2tv, "field 'weixin2tv'");
        view = finder.findRequiredView(source, R.id.aty_pay_zfb, "field 'zfb'");
        target.zfb = finder.castView(view, R.id.aty_pay_zfb, "field 'zfb'");
        view = finder.findRequiredView(source, R.id.aty_pay_paymoney, "field 'paymoney'");
        target.paymoney = finder.castView(view, R.id.aty_pay_paymoney, "field 'paymoney'");
        view = finder.findRequiredView(source, R.id.aty_pay_tip, "field 'tip'");
        target.tip = finder.castView(view, R.id.aty_pay_tip, "field 'tip'");
    }

    /**
     * Clears every reference that bind set, so the activity stops holding its views after
     * unbinding.
     */
    @Override  public void unbind(T target) {
        target.back = null;
        target.wx = null;
        target.titletv = null;
        target.tiptv = null;
        target.alipay1tv = null;
        target.alipay2tv = null;
        target.weixin1tv = null;
        target.weixin2tv = null;
        target.zfb = null;
        target.paymoney = null;
        target.tip = null;
    }
}
