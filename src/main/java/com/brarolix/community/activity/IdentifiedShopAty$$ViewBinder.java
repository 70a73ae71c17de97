/*
 * Binds IdentifiedShopAty's back button and shop list from the source into the activity's fields
 * in bind, and clears both fields again in unbind.
 */
package com.brarolix.community.activity;

import android.view.View;

import com.brarolix.community.R;

public class IdentifiedShopAty$$ViewBinder<T extends IdentifiedShopAty> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
        target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
        view = finder.findRequiredView(source, R.id.identified_shop_lv, "field 'identified_shop_lv'");
        target.identified_shop_lv = finder.castView(view, R.id.identified_shop_lv, "field 'identified_shop_lv'");
    }

    @Override
    public void unbind(T target) {
        target.back_iv = null;
        target.identified_shop_lv = null;
    }
}
