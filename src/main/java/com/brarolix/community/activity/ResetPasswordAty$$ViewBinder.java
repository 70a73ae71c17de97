/*
 * Connects the reset-password screen's layout views to its fields. bind looks up each of seven
 * view ids in source, casts the found view and assigns it to the matching field on the target
 * activity. unbind clears the same seven fields.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ResetPasswordAty$$ViewBinder<T extends ResetPasswordAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair looks up one id and then casts it to the type of the field being assigned. A
    // missing id makes the required lookup fail, and the quoted field text is the name that
    // failure reports.
    view = finder.findRequiredView(source, R.id.reset_newpassword_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.reset_newpassword_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.reset_password_ok_btn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.reset_password_ok_btn, "field 'resetBtn'");
    view = finder.findRequiredView(source, R.id.reset_repeat_btn, "field 'sendVerifyBtn'");
    target.sendVerifyBtn = finder.castView(view, R.id.reset_repeat_btn, "field 'sendVerifyBtn'");
    view = finder.findRequiredView(source, R.id.reset_phonenum_edit, "field 'phoneNumEdit'");
    target.phoneNumEdit = finder.castView(view, R.id.reset_phonenum_edit, "field 'phoneNumEdit'");
    view = finder.findRequiredView(source, R.id.reset_verify_edit, "field 'verifyNumEdit'");
    target.verifyNumEdit = finder.castView(view, R.id.reset_verify_edit, "field 'verifyNumEdit'");
    view = finder.findRequiredView(source, R.id.reset_new_password_edit, "field 'newPasswordEdit'");
    target.newPasswordEdit = finder.castView(view, R.id.reset_new_password_edit, "field 'newPasswordEdit'");
    view = finder.findRequiredView(source, R.id.reset_repeat_new_password_edit, "field 'repeatNewPasswordEdit'");
    target.repeatNewPasswordEdit = finder.castView(view, R.id.reset_repeat_new_password_edit, "field 'repeatNewPasswordEdit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views. unbind must clear exactly
    // the fields that bind set.
    target.backBtn = null;
    target.resetBtn = null;
    target.sendVerifyBtn = null;
    target.phoneNumEdit = null;
    target.verifyNumEdit = null;
    target.newPasswordEdit = null;
    target.repeatNewPasswordEdit = null;
  }
}
