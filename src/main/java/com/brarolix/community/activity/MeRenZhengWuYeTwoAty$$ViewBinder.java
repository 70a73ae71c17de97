/*
 * Connects the views of the company-details layout to the fields of MeRenZhengWuYeTwoAty: the
 * identity label, four text inputs, and the back, previous and next controls. bind runs when the
 * activity calls ButterKnife.bind after setting its layout. It looks up each id and casts the view
 * to the field's type. unbind nulls the same eight fields. Because the fields are assigned
 * directly, they cannot be private.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeRenZhengWuYeTwoAty$$ViewBinder<T extends MeRenZhengWuYeTwoAty> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view whose class does not match its field, makes ButterKnife throw here,
   * naming the quoted field, instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_renzheng_two_wuye_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.me_renzheng_two_wuye_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.now_select_groupid_view, "field 'nowSelectGroupidView'");
    target.nowSelectGroupidView = finder.castView(view, R.id.now_select_groupid_view, "field 'nowSelectGroupidView'");
    view = finder.findRequiredView(source, R.id.me_renzheng_companyname_view, "field 'companyNameEdit'");
    target.companyNameEdit = finder.castView(view, R.id.me_renzheng_companyname_view, "field 'companyNameEdit'");
    // The address input is bound to the field named companyJobsEdit; the activity sends its text
    // forward as the address.
    view = finder.findRequiredView(source, R.id.me_renzheng_company_address_ccet, "field 'companyJobsEdit'");
    target.companyJobsEdit = finder.castView(view, R.id.me_renzheng_company_address_ccet, "field 'companyJobsEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_wuye_name_view, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.me_renzheng_wuye_name_view, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_wuye_phone_view, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.me_renzheng_wuye_phone_view, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_two_wuye_previous_btn, "field 'twoWuyePreviousBtn'");
    target.twoWuyePreviousBtn = finder.castView(view, R.id.me_renzheng_two_wuye_previous_btn, "field 'twoWuyePreviousBtn'");
    view = finder.findRequiredView(source, R.id.me_renzheng_wuye_next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.me_renzheng_wuye_next_btn, "field 'nextBtn'");
  }

  /**
   * Keep this in step with bind: every field set there is cleared here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.nowSelectGroupidView = null;
    target.companyNameEdit = null;
    target.companyJobsEdit = null;
    target.nameEdit = null;
    target.phoneEdit = null;
    target.twoWuyePreviousBtn = null;
    target.nextBtn = null;
  }
}
