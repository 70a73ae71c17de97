/*
 * Copies the profile screen's view references into the fields of a UserInfoAty, and later clears
 * them. bind looks up each view by its resource id in the given source, casts it to the receiving
 * field's type and assigns it. unbind sets the same fields back to null. ButterKnife finds this
 * class by its name when the activity calls ButterKnife.bind(this), so bind runs right after the
 * layout is inflated.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The fields this class writes are package-private in UserInfoAty, so it must stay in the same
 * package as the activity.
 */
public class UserInfoAty$$ViewBinder<T extends UserInfoAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first uses findRequiredView, which throws when the id is absent from
   * source, and then castView, which converts the view to the field's declared type. The quoted
   * text names the field in that exception's message. No view here is optional, so a layout that
   * lacks any of these ids stops binding at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_info_user_xq, "field 'userXq'");
    target.userXq = finder.castView(view, R.id.me_info_user_xq, "field 'userXq'");
    view = finder.findRequiredView(source, R.id.me_info_sex_btn, "field 'meInfoSexBtn'");
    target.meInfoSexBtn = finder.castView(view, R.id.me_info_sex_btn, "field 'meInfoSexBtn'");
    view = finder.findRequiredView(source, R.id.me_info_birthday_btn, "field 'meInfoBirthdayBtn'");
    target.meInfoBirthdayBtn = finder.castView(view, R.id.me_info_birthday_btn, "field 'meInfoBirthdayBtn'");
    view = finder.findRequiredView(source, R.id.me_info_qianming_btn, "field 'meInfoQianMingBtn'");
    target.meInfoQianMingBtn = finder.castView(view, R.id.me_info_qianming_btn, "field 'meInfoQianMingBtn'");
    view = finder.findRequiredView(source, R.id.me_info_user_nick_text, "field 'meInfoUserNick'");
    target.meInfoUserNick = finder.castView(view, R.id.me_info_user_nick_text, "field 'meInfoUserNick'");
    view = finder.findRequiredView(source, R.id.me_info_user_loulino_text, "field 'meInfoUserBrarolixNo'");
    target.meInfoUserBrarolixNo = finder.castView(view, R.id.me_info_user_loulino_text, "field 'meInfoUserBrarolixNo'");
    view = finder.findRequiredView(source, R.id.me_info_user_sex_text, "field 'meInfoUserSex'");
    target.meInfoUserSex = finder.castView(view, R.id.me_info_user_sex_text, "field 'meInfoUserSex'");
    view = finder.findRequiredView(source, R.id.me_info_user_birthday_text, "field 'meInfoUserBirthday'");
    target.meInfoUserBirthday = finder.castView(view, R.id.me_info_user_birthday_text, "field 'meInfoUserBirthday'");
    view = finder.findRequiredView(source, R.id.me_info_user_signature_text, "field 'meInfoUserSignature'");
    target.meInfoUserSignature = finder.castView(view, R.id.me_info_user_signature_text, "field 'meInfoUserSignature'");
    view = finder.findRequiredView(source, R.id.me_info_user_save_text, "field 'tv_save'");
    target.tv_save = finder.castView(view, R.id.me_info_user_save_text, "field 'tv_save'");
    view = finder.findRequiredView(source, R.id.me_info_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.me_info_titletv, "field 'titletv'");
    // The empty description here and at temp_qianming_text means an error for nicktv or qmtv
    // carries no field name.
    view = finder.findRequiredView(source, R.id.temp_nick_tip, "");
    target.nicktv = finder.castView(view, R.id.temp_nick_tip, "");
    view = finder.findRequiredView(source, R.id.me_info_user_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.me_info_user_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.temp_loulino_tip, "field 'loulinotv'");
    target.loulinotv = finder.castView(view, R.id.temp_loulino_tip, "field 'loulinotv'");
    view = finder.findRequiredView(source, R.id.me_info_sextv, "field 'sextv'");
    target.sextv = finder.castView(view, R.id.me_info_sextv, "field 'sextv'");
    view = finder.findRequiredView(source, R.id.me_info_btv, "field 'birthdattv'");
    target.birthdattv = finder.castView(view, R.id.me_info_btv, "field 'birthdattv'");
    view = finder.findRequiredView(source, R.id.temp_qianming_text, "");
    target.qmtv = finder.castView(view, R.id.temp_qianming_text, "");
    view = finder.findRequiredView(source, R.id.me_info_postv, "field 'postv'");
    target.postv = finder.castView(view, R.id.me_info_postv, "field 'postv'");
    view = finder.findRequiredView(source, R.id.me_info_loulino_name_tv, "field 'loulino_name'");
    target.loulino_name = finder.castView(view, R.id.me_info_loulino_name_tv, "field 'loulino_name'");
    view = finder.findRequiredView(source, R.id.me_info_loulino_tv, "field 'loulino_tv'");
    target.loulino_tv = finder.castView(view, R.id.me_info_loulino_tv, "field 'loulino_tv'");
    // avatar_img is bound last, but the activity attaches its click listener later in
    // bindClickListeners, so the order of steps inside bind has no effect on behaviour.
    view = finder.findRequiredView(source, R.id.me_info_avatar_img, "field 'avatar_img'");
    target.avatar_img = finder.castView(view, R.id.me_info_avatar_img, "field 'avatar_img'");
  }

  /**
   * Clears exactly the 21 fields that bind assigns, one for one, so the activity keeps no view
   * references after unbinding. Any of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.userXq = null;
    target.meInfoSexBtn = null;
    target.meInfoBirthdayBtn = null;
    target.meInfoQianMingBtn = null;
    target.meInfoUserNick = null;
    target.meInfoUserBrarolixNo = null;
    target.meInfoUserSex = null;
    target.meInfoUserBirthday = null;
    target.meInfoUserSignature = null;
    target.tv_save = null;
    target.titletv = null;
    target.nicktv = null;
    target.iv_back = null;
    target.loulinotv = null;
    target.sextv = null;
    target.birthdattv = null;
    target.qmtv = null;
    target.postv = null;
    target.loulino_name = null;
    target.loulino_tv = null;
    target.avatar_img = null;
  }
}
