/*
 * Binds WuyePayAty's annotated view fields to the views of its inflated layout and clears them
 * again. bind looks up each id through the ButterKnife Finder and casts the view to the field's
 * declared type. It must run after the layout is set, which WuyePayAty does by calling
 * ButterKnife.bind(this) right after setContentView. unbind sets the same fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class WuyePayAty$$ViewBinder<T extends com.brarolix.community.activity.WuyePayAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_wuyepay_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_money, "field 'money'");
    target.money = finder.castView(view, R.id.aty_wuyepay_money, "field 'money'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_msg, "field 'wuyemsg'");
    target.wuyemsg = finder.castView(view, R.id.aty_wuyepay_msg, "field 'wuyemsg'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_tel, "field 'wuyetel'");
    target.wuyetel = finder.castView(view, R.id.aty_wuyepay_tel, "field 'wuyetel'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_wuyeicon, "field 'wuyeicon'");
    target.wuyeicon = finder.castView(view, R.id.aty_wuyepay_wuyeicon, "field 'wuyeicon'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_wuyename, "field 'wuyename'");
    target.wuyename = finder.castView(view, R.id.aty_wuyepay_wuyename, "field 'wuyename'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_wuyeproname, "field 'wuyeproname'");
    target.wuyeproname = finder.castView(view, R.id.aty_wuyepay_wuyeproname, "field 'wuyeproname'");
    // From here on the ids carry a different prefix from the ones above, yet they are still looked
    // up in the same source, so the activity's single layout must contain all fifteen ids.
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_address, "field 'address'");
    target.address = finder.castView(view, R.id.wuyepay_fragment_address, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_renzheng_city, "field 'rzCity'");
    target.rzCity = finder.castView(view, R.id.wuyepay_fragment_renzheng_city, "field 'rzCity'");
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_renzheng_ll, "field 'renzhengll'");
    target.renzhengll = finder.castView(view, R.id.wuyepay_fragment_renzheng_ll, "field 'renzhengll'");
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_renzheng_icon, "field 'renzhengicon'");
    target.renzhengicon = finder.castView(view, R.id.wuyepay_fragment_renzheng_icon, "field 'renzhengicon'");
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_name, "field 'name'");
    target.name = finder.castView(view, R.id.wuyepay_fragment_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.wuyepay_fragment_phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.wuyepay_fragment_edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.wuyepay_fragment_edit, "field 'edit'");
    view = (View) finder.findRequiredView(source, R.id.aty_wuyepay_commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.aty_wuyepay_commit, "field 'commit'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.money = null;
    target.wuyemsg = null;
    target.wuyetel = null;
    target.wuyeicon = null;
    target.wuyename = null;
    target.wuyeproname = null;
    target.address = null;
    target.rzCity = null;
    target.renzhengll = null;
    target.renzhengicon = null;
    target.name = null;
    target.phone = null;
    target.edit = null;
    target.commit = null;
  }
}
