/*
 * Copies the cart container, the back button and the empty-cart image from the inflated layout
 * into ShopCarAty's fields, failing if any of the IDs is missing, and clears the three fields on
 * unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ShopCarAty$$ViewBinder<T extends ShopCarAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ShopCarAty.loadCart adds one child block per store to this container.
    view = (View) finder.findRequiredView(source, R.id.aty_shopcar_ll, "field 'shopCarLL'");
    target.shopCarLL = finder.castView(view, R.id.aty_shopcar_ll, "field 'shopCarLL'");
    view = (View) finder.findRequiredView(source, R.id.aty_shopcar_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_shopcar_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.aty_shopcar_null, "field 'proNull'");
    target.proNull = finder.castView(view, R.id.aty_shopcar_null, "field 'proNull'");
  }

  @Override public void unbind(T target) {
    target.shopCarLL = null;
    target.back = null;
    target.proNull = null;
  }
}
