/*
 * Attaches the six views of one shop list row to a ShopListViewHolder, and later detaches them.
 * bind finds each id in source as a required view. It casts the icon and the three text views to
 * their field types. addP and remP get no cast because their fields are typed View and only need
 * click listeners. unbind nulls all six fields.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ShopListFragment$ShopListViewHolder$$ViewBinder<T extends com.brarolix.community.fragment.ShopListFragment.ShopListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shoplist_fragment_lvitem_producticon, "field 'productIcon'");
    target.productIcon = (ImageView) finder.castView(view, R.id.shoplist_fragment_lvitem_producticon, "field 'productIcon'");
    view = finder.findRequiredView(source, R.id.shoplist_fragment_lvitem_addproduct, "field 'addP'");
    // No castView here: the target field is a plain View, so the found view is assigned directly.
    target.addP = view;
    view = finder.findRequiredView(source, R.id.shoplist_fragment_lvitem_removeproduct, "field 'remP'");
    target.remP = view;
    view = finder.findRequiredView(source, R.id.shoplist_fragment_lvitem_price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.shoplist_fragment_lvitem_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.shoplist_fragment_lvitem_productname, "field 'productName'");
    target.productName = (TextView) finder.castView(view, R.id.shoplist_fragment_lvitem_productname, "field 'productName'");
    view = finder.findRequiredView(source, R.id.shoplist_fragment_lvitem_productnum, "field 'num'");
    target.num = (TextView) finder.castView(view, R.id.shoplist_fragment_lvitem_productnum, "field 'num'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind, field by field, so a field added to one method must be added to the other.
    target.productIcon = null;
    target.addP = null;
    target.remP = null;
    target.price = null;
    target.productName = null;
    target.num = null;
  }
}
