/*
 * Connects the settings screen's eight views to their fields. bind looks up each required view in
 * the source by its id and casts it to the field's declared type; a missing id or a view of the
 * wrong type fails at bind time, and the quoted field name labels that failure. Field names such
 * as checkUpdetBtn match the activity's declarations exactly, so renaming one means changing both
 * places.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SettingAty$$ViewBinder<T extends SettingAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_setting_back, "field 'settingBack'");
    target.settingBack = finder.castView(view, R.id.me_setting_back, "field 'settingBack'");
    view = finder.findRequiredView(source, R.id.me_setting_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.me_setting_titletv, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.me_setting_about_btn, "field 'aboutBtn'");
    target.aboutBtn = finder.castView(view, R.id.me_setting_about_btn, "field 'aboutBtn'");
    view = finder.findRequiredView(source, R.id.user_logout_btn, "field 'userLogoutBtn'");
    target.userLogoutBtn = finder.castView(view, R.id.user_logout_btn, "field 'userLogoutBtn'");
    view = finder.findRequiredView(source, R.id.me_setting_del_cache, "field 'delcache'");
    target.delcache = finder.castView(view, R.id.me_setting_del_cache, "field 'delcache'");
    view = finder.findRequiredView(source, R.id.me_setting_check_update_btn_rl, "field 'checkUpdetBtn'");
    target.checkUpdetBtn = finder.castView(view, R.id.me_setting_check_update_btn_rl, "field 'checkUpdetBtn'");
    view = finder.findRequiredView(source, R.id.me_setting_cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.me_setting_cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.me_setting_now_version_tv, "field 'nowVersion'");
    target.nowVersion = finder.castView(view, R.id.me_setting_now_version_tv, "field 'nowVersion'");
  }

  /**
   * Sets to null the same eight fields bind assigned, so the activity stops holding its views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.settingBack = null;
    target.titletv = null;
    target.aboutBtn = null;
    target.userLogoutBtn = null;
    target.delcache = null;
    target.checkUpdetBtn = null;
    target.cacheSize = null;
    target.nowVersion = null;
  }
}
