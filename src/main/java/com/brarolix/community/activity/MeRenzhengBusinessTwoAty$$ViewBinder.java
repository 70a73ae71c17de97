/*
 * Generated binder that ButterKnife.bind uses for the business screen, wiring eight views into the
 * activity's fields by id and nulling them on unbind. The order of the lookup pairs doesn't
 * matter, since each writes a separate field.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeRenzhengBusinessTwoAty$$ViewBinder<T extends MeRenzhengBusinessTwoAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup and a cast. findRequiredView fails when the layout lacks the id,
    // and castView fails when the view can't be cast to the field's declared ImageView, TextView
    // or EditText type; each error names the field from the description string.
    view = finder.findRequiredView(source, R.id.me_renzheng_business_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.me_renzheng_business_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.renzheng_auth_type, "field 'authTypeName'");
    target.authTypeName = finder.castView(view, R.id.renzheng_auth_type, "field 'authTypeName'");
    view = finder.findRequiredView(source, R.id.me_renzheng_business_shopname_view, "field 'shopNameEdit'");
    target.shopNameEdit = finder.castView(view, R.id.me_renzheng_business_shopname_view, "field 'shopNameEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_business_shopaddress_view, "field 'shopAddressEdit'");
    target.shopAddressEdit = finder.castView(view, R.id.me_renzheng_business_shopaddress_view, "field 'shopAddressEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_business_name_view, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.me_renzheng_business_name_view, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_business_telphone_view, "field 'telPhoneEdit'");
    target.telPhoneEdit = finder.castView(view, R.id.me_renzheng_business_telphone_view, "field 'telPhoneEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_two_business_previous_btn, "field 'twoBusinessPreviousBtn'");
    target.twoBusinessPreviousBtn = finder.castView(view, R.id.me_renzheng_two_business_previous_btn, "field 'twoBusinessPreviousBtn'");
    view = finder.findRequiredView(source, R.id.me_renzheng_business_next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.me_renzheng_business_next_btn, "field 'nextBtn'");
  }

  /**
   * Clears exactly the fields bind set, so an activity kept after its views are gone doesn't hold
   * onto the old view tree.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.authTypeName = null;
    target.shopNameEdit = null;
    target.shopAddressEdit = null;
    target.nameEdit = null;
    target.telPhoneEdit = null;
    target.twoBusinessPreviousBtn = null;
    target.nextBtn = null;
  }
}
