/*
 * Connects each view field of an OrderDetail activity to its layout view and later clears them.
 * bind looks up every id in the given source with findRequiredView, casts the found view to the
 * field's declared type with castView and stores it on the target. unbind sets the same
 * twenty-four fields back to null. bind must run after the layout is set and before any field is
 * read. Both methods name the same fields, so no field keeps its view after unbind.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The type parameter lets this binder serve OrderDetail or any subclass. It only writes fields
 * declared on OrderDetail, so those fields must stay visible to this package and must not be
 * private.
 */
public class OrderDetail$$ViewBinder<T extends OrderDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern. findRequiredView fails with an error naming the quoted
   * field when the id is absent from source. castView then assigns the view through a generic cast
   * to the field's type, so a view whose type does not match its field fails here rather than at
   * first use. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_orderdetail_lv, "field 'prolv'");
    target.prolv = finder.castView(view, R.id.aty_orderdetail_lv, "field 'prolv'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_taxfee, "field 'taxfee'");
    target.taxfee = finder.castView(view, R.id.aty_orderdetail_taxfee, "field 'taxfee'");
    // The field named phonenumber takes the view with the phonepayll_money id. The field and its
    // id must be changed together, because the binding goes by this pairing and not by the names.
    view = finder.findRequiredView(source, R.id.aty_orderdetail_phonepayll_money, "field 'phonenumber'");
    target.phonenumber = finder.castView(view, R.id.aty_orderdetail_phonepayll_money, "field 'phonenumber'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_youhui, "field 'youhui'");
    target.youhui = finder.castView(view, R.id.aty_orderdetail_youhui, "field 'youhui'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_phonepayll, "field 'phonepayll'");
    target.phonepayll = finder.castView(view, R.id.aty_orderdetail_phonepayll, "field 'phonepayll'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_youhuill, "field 'youhuill'");
    target.youhuill = finder.castView(view, R.id.aty_orderdetail_youhuill, "field 'youhuill'");
    // Likewise the field shoppayll takes the view with the normalll id.
    view = finder.findRequiredView(source, R.id.aty_orderdetail_normalll, "field 'shoppayll'");
    target.shoppayll = finder.castView(view, R.id.aty_orderdetail_normalll, "field 'shoppayll'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_orderdetail_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_address, "field 'address'");
    target.address = finder.castView(view, R.id.aty_orderdetail_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.aty_orderdetail_pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.aty_orderdetail_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_total, "field 'total'");
    target.total = finder.castView(view, R.id.aty_orderdetail_total, "field 'total'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_username, "field 'username'");
    target.username = finder.castView(view, R.id.aty_orderdetail_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_ordernum, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.aty_orderdetail_ordernum, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_ordertime, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.aty_orderdetail_ordertime, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.aty_orderdetail_comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_shopname, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.aty_orderdetail_shopname, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_status, "field 'status'");
    target.status = finder.castView(view, R.id.aty_orderdetail_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_payll, "field 'payll'");
    target.payll = finder.castView(view, R.id.aty_orderdetail_payll, "field 'payll'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_cancelpay, "field 'cancelPay'");
    target.cancelPay = finder.castView(view, R.id.aty_orderdetail_cancelpay, "field 'cancelPay'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_payto, "field 'payTo'");
    target.payTo = finder.castView(view, R.id.aty_orderdetail_payto, "field 'payTo'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_shopphone, "field 'shopPhone'");
    target.shopPhone = finder.castView(view, R.id.aty_orderdetail_shopphone, "field 'shopPhone'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_shopchat, "field 'shopChat'");
    target.shopChat = finder.castView(view, R.id.aty_orderdetail_shopchat, "field 'shopChat'");
    view = finder.findRequiredView(source, R.id.aty_orderdetail_paytime, "field 'paytime'");
    target.paytime = finder.castView(view, R.id.aty_orderdetail_paytime, "field 'paytime'");
  }

  /**
   * Nulling every field drops the activity's references to its views. After this, each of these
   * fields reads as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.prolv = null;
    target.taxfee = null;
    target.phonenumber = null;
    target.youhui = null;
    target.phonepayll = null;
    target.youhuill = null;
    target.shoppayll = null;
    target.back = null;
    target.address = null;
    target.pay = null;
    target.phone = null;
    target.total = null;
    target.username = null;
    target.orderNum = null;
    target.orderTime = null;
    target.comment = null;
    target.shopName = null;
    target.status = null;
    target.payll = null;
    target.cancelPay = null;
    target.payTo = null;
    target.shopPhone = null;
    target.shopChat = null;
    target.paytime = null;
  }
}
