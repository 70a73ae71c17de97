/*
 * Binds RegisterSetUserInfoActivity's twelve view fields to the views with matching layout ids,
 * and clears them again. bind looks up each view in source with findRequiredView, which fails with
 * the given description when the id is absent. It then casts the view to the field's declared
 * type. unbind sets the same fields to null, so the activity no longer holds references to its
 * views.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class RegisterSetUserInfoActivity$$ViewBinder<T extends RegisterSetUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, so source
   * is the activity and every id below must be in its current layout. A lookup or cast failure
   * stops binding at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_userinfo_nicknamell, "field 'nicknamell'");
    target.nicknamell = finder.castView(view, R.id.register_userinfo_nicknamell, "field 'nicknamell'");
    view = finder.findRequiredView(source, R.id.register_userinfo_nicknametv, "field 'nicknametv'");
    target.nicknametv = finder.castView(view, R.id.register_userinfo_nicknametv, "field 'nicknametv'");
    view = finder.findRequiredView(source, R.id.register_userinfo_nicknametip, "field 'nicknametip'");
    target.nicknametip = finder.castView(view, R.id.register_userinfo_nicknametip, "field 'nicknametip'");
    view = finder.findRequiredView(source, R.id.register_community_select_tips_tv, "field 'activationSuccessTips'");
    target.activationSuccessTips = finder.castView(view, R.id.register_community_select_tips_tv, "field 'activationSuccessTips'");
    view = finder.findRequiredView(source, R.id.register_userinfo_sex_btn_rl, "field 'userSexBtn'");
    target.userSexBtn = finder.castView(view, R.id.register_userinfo_sex_btn_rl, "field 'userSexBtn'");
    view = finder.findRequiredView(source, R.id.register_userinfo_birthday_btn_rl, "field 'userBirthdayBtn'");
    target.userBirthdayBtn = finder.castView(view, R.id.register_userinfo_birthday_btn_rl, "field 'userBirthdayBtn'");
    view = finder.findRequiredView(source, R.id.register_usersex_text_tv, "field 'sexText'");
    target.sexText = finder.castView(view, R.id.register_usersex_text_tv, "field 'sexText'");
    view = finder.findRequiredView(source, R.id.register_userbirthday_text_tv, "field 'birthdayText'");
    target.birthdayText = finder.castView(view, R.id.register_userbirthday_text_tv, "field 'birthdayText'");
    view = finder.findRequiredView(source, R.id.register_community_select_finish_btn_tv, "field 'logoutBtn'");
    target.logoutBtn = finder.castView(view, R.id.register_community_select_finish_btn_tv, "field 'logoutBtn'");
    view = finder.findRequiredView(source, R.id.register_userinfo_avatar_img, "field 'avatarnew'");
    target.avatarnew = finder.castView(view, R.id.register_userinfo_avatar_img, "field 'avatarnew'");
    view = finder.findRequiredView(source, R.id.register_userinfo_next_tv, "field 'next'");
    target.next = finder.castView(view, R.id.register_userinfo_next_tv, "field 'next'");
    // The tip_ll lookup passes an empty description, so a failure here reports no field name,
    // unlike the lines above.
    view = finder.findRequiredView(source, R.id.tip_ll, "");
    target.tip_ll = finder.castView(view, R.id.tip_ll, "");
  }

  /**
   * Clears exactly the twelve fields bind assigns, so a field added to bind should also be nulled
   * here.
   */
  @Override public void unbind(T target) {
    target.nicknamell = null;
    target.nicknametv = null;
    target.nicknametip = null;
    target.activationSuccessTips = null;
    target.userSexBtn = null;
    target.userBirthdayBtn = null;
    target.sexText = null;
    target.birthdayText = null;
    target.logoutBtn = null;
    target.avatarnew = null;
    target.next = null;
    target.tip_ll = null;
  }
}
