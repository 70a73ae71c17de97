/*
 * Connects the fields of a CommitOrderAty to the views of its inflated layout and later releases
 * them. bind looks up each resource id in the source through the ButterKnife Finder, casts the
 * found view to the declared type of the matching field and stores it on the target; unbind sets
 * the same fields back to null. bind must run before any code on the target reads these fields,
 * and after unbind those reads give null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomListView;

/**
 * The type parameter lets one binder serve CommitOrderAty or any subclass of it. The fields it
 * writes have no access modifier on the activity, so the binder has to live in the same package to
 * assign them directly.
 */
public class CommitOrderAty$$ViewBinder<T extends CommitOrderAty> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity calls ButterKnife.bind(this), source and target are the same activity
   * object: source is searched for views and target receives them.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup. Each view found is cast and stored before
    // the next lookup overwrites it.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so binding stops at the first missing view. castView then converts the view to the
    // field's type and reports the same description if the type does not match. Because both calls
    // carry the id and the description, either failure names the field.
    view = finder.findRequiredView(source, R.id.aty_commitorder_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_commitorder_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_temptv1, "field 'temptv1'");
    target.temptv1 = finder.castView(view, R.id.aty_commitorder_temptv1, "field 'temptv1'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_temptv2, "field 'temptv2'");
    target.temptv2 = finder.castView(view, R.id.aty_commitorder_temptv2, "field 'temptv2'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_temptv3, "field 'temptv3'");
    target.temptv3 = finder.castView(view, R.id.aty_commitorder_temptv3, "field 'temptv3'");
    // The id ends in temptv4, but the view goes into taxfeetv. The description names the field,
    // not the id, so a failure here mentions taxfeetv.
    view = finder.findRequiredView(source, R.id.aty_commitorder_temptv4, "field 'taxfeetv'");
    target.taxfeetv = finder.castView(view, R.id.aty_commitorder_temptv4, "field 'taxfeetv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_couponresult, "field 'couponresult'");
    target.couponresult = finder.castView(view, R.id.aty_commitorder_couponresult, "field 'couponresult'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.aty_commitorder_edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.aty_commitorder_titletv, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.aty_commitorder_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_chat, "field 'chat'");
    target.chat = finder.castView(view, R.id.aty_commitorder_chat, "field 'chat'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_coupontv, "field 'coupontv'");
    target.coupontv = finder.castView(view, R.id.aty_commitorder_coupontv, "field 'coupontv'");
    // This view is stored in a CustomListView field, so the layout view with this id must be that
    // class or a subclass, or castView fails.
    view = finder.findRequiredView(source, R.id.aty_commitorder_lv_product, "field 'productLv'");
    target.productLv = finder.castView(view, R.id.aty_commitorder_lv_product, "field 'productLv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_paybutton, "field 'paybutton'");
    target.paybutton = finder.castView(view, R.id.aty_commitorder_paybutton, "field 'paybutton'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_useraddress, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.aty_commitorder_useraddress, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.aty_commitorder_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_userphone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.aty_commitorder_userphone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_bussname, "field 'bussName'");
    target.bussName = finder.castView(view, R.id.aty_commitorder_bussname, "field 'bussName'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_totalpay, "field 'totalpay'");
    target.totalpay = finder.castView(view, R.id.aty_commitorder_totalpay, "field 'totalpay'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.aty_commitorder_comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.aty_commitorder_coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_couponfee, "field 'couponFee'");
    target.couponFee = finder.castView(view, R.id.aty_commitorder_couponfee, "field 'couponFee'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_carttotal, "field 'cartTotal'");
    target.cartTotal = finder.castView(view, R.id.aty_commitorder_carttotal, "field 'cartTotal'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_firstpay, "field 'firstpay'");
    target.firstpay = finder.castView(view, R.id.aty_commitorder_firstpay, "field 'firstpay'");
    // In several pairs the id and the field name differ: carttotaltv feeds cartotaltv, and
    // couponfeetv feeds couptv. Renaming a layout id means changing the id in both calls of its
    // pair.
    view = finder.findRequiredView(source, R.id.aty_commitorder_carttotaltv, "field 'cartotaltv'");
    target.cartotaltv = finder.castView(view, R.id.aty_commitorder_carttotaltv, "field 'cartotaltv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_couponfeetv, "field 'couptv'");
    target.couptv = finder.castView(view, R.id.aty_commitorder_couponfeetv, "field 'couptv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_firstpaytv, "field 'firstpaytv'");
    target.firstpaytv = finder.castView(view, R.id.aty_commitorder_firstpaytv, "field 'firstpaytv'");
    // The firstpay_show id binds the LinearLayout kept in fpll. This is a container, separate from
    // the firstpay and firstpaytv text views bound just above.
    view = finder.findRequiredView(source, R.id.aty_commitorder_firstpay_show, "field 'fpll'");
    target.fpll = finder.castView(view, R.id.aty_commitorder_firstpay_show, "field 'fpll'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_sendtime, "field 'sendtime'");
    target.sendtime = finder.castView(view, R.id.aty_commitorder_sendtime, "field 'sendtime'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_nametv, "field 'nametv'");
    target.nametv = finder.castView(view, R.id.aty_commitorder_nametv, "field 'nametv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_addresstv, "field 'addresstv'");
    target.addresstv = finder.castView(view, R.id.aty_commitorder_addresstv, "field 'addresstv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_phonetv, "field 'phonetv'");
    target.phonetv = finder.castView(view, R.id.aty_commitorder_phonetv, "field 'phonetv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_commenttv, "field 'commenttv'");
    target.commenttv = finder.castView(view, R.id.aty_commitorder_commenttv, "field 'commenttv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_timetv, "field 'timetv'");
    target.timetv = finder.castView(view, R.id.aty_commitorder_timetv, "field 'timetv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_totalpaytv, "field 'totalpaytv'");
    target.totalpaytv = finder.castView(view, R.id.aty_commitorder_totalpaytv, "field 'totalpaytv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_selecttime, "field 'selecttime'");
    target.selecttime = finder.castView(view, R.id.aty_commitorder_selecttime, "field 'selecttime'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_freight_name, "field 'freightname'");
    target.freightname = finder.castView(view, R.id.aty_commitorder_freight_name, "field 'freightname'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_freight_price, "field 'freightprice'");
    // bind does not clear earlier values first. Binding the same target again simply overwrites
    // each of the fields.
    target.freightprice = finder.castView(view, R.id.aty_commitorder_freight_price, "field 'freightprice'");
  }

  /**
   * Releases every view reference that bind stored, nulling the same 37 fields in the same order
   * and touching nothing else on the target.
   */
  @Override
  public void unbind(T target) {
    // No view is detached and no listener is removed here. Only the references on the target are
    // cleared, so code that touches these fields after unbind gets null.
    target.back = null;
    target.temptv1 = null;
    target.temptv2 = null;
    target.temptv3 = null;
    target.taxfeetv = null;
    target.couponresult = null;
    target.edit = null;
    target.titletv = null;
    target.phone = null;
    target.chat = null;
    target.coupontv = null;
    target.productLv = null;
    target.paybutton = null;
    target.userAddress = null;
    target.userName = null;
    target.userPhone = null;
    target.bussName = null;
    target.totalpay = null;
    target.comment = null;
    target.coupon = null;
    target.couponFee = null;
    target.cartTotal = null;
    target.firstpay = null;
    target.cartotaltv = null;
    target.couptv = null;
    target.firstpaytv = null;
    target.fpll = null;
    target.sendtime = null;
    target.nametv = null;
    target.addresstv = null;
    target.phonetv = null;
    target.commenttv = null;
    target.timetv = null;
    target.totalpaytv = null;
    target.selecttime = null;
    target.freightname = null;
    target.freightprice = null;
  }
}
