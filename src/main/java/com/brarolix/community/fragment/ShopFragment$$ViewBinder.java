/*
 * Binds the four view fields of ShopFragment from its layout: bind looks up each id as a required
 * view and casts it into the matching field, and unbind sets the same four fields back to null so
 * the target stops holding the views.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so binding stops before any
    // later field is set.
    view = finder.findRequiredView(source, R.id.shop_fragment_leftitem, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.shop_fragment_leftitem, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.shop_fragment_titlename, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.shop_fragment_titlename, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.shop_fragment_shopcar, "field 'shopCar'");
    target.shopCar = finder.castView(view, R.id.shop_fragment_shopcar, "field 'shopCar'");
    view = finder.findRequiredView(source, R.id.shop_fragment_back, "field 'back'");
    target.back = finder.castView(view, R.id.shop_fragment_back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.leftItem = null;
    target.titleName = null;
    target.shopCar = null;
    target.back = null;
  }
}
