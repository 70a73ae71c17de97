/*
 * Generated binder that ButterKnife.bind(activity) finds by class name. It wires the screen's six
 * views into the target's package-private fields and clears them again on unbind. bind runs one
 * lookup-then-cast pair per field, and unbind nulls the same fields so the activity drops its view
 * references.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeRenZhengZhuhuTwoAty$$ViewBinder<T extends MeRenZhengZhuhuTwoAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and castView throws
    // when the view isn't the field's type; either error message includes the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.me_renzheng_two_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.me_renzheng_two_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.me_renzheng_two_groupname, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.me_renzheng_two_groupname, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.me_renzheng_real_name, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.me_renzheng_real_name, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_addressInfo, "field 'addressEdit'");
    target.addressEdit = finder.castView(view, R.id.me_renzheng_addressInfo, "field 'addressEdit'");
    view = finder.findRequiredView(source, R.id.me_renzheng_two_next_btn, "field 'twoNextBtn'");
    target.twoNextBtn = finder.castView(view, R.id.me_renzheng_two_next_btn, "field 'twoNextBtn'");
    view = finder.findRequiredView(source, R.id.me_renzheng_two_previous_btn, "field 'twoPreviousBtn'");
    target.twoPreviousBtn = finder.castView(view, R.id.me_renzheng_two_previous_btn, "field 'twoPreviousBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.groupName = null;
    target.userNameEdit = null;
    target.addressEdit = null;
    target.twoNextBtn = null;
    target.twoPreviousBtn = null;
  }
}
