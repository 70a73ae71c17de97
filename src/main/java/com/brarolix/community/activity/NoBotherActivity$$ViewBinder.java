/*
 * Binds the eleven views that NoBotherActivity marks with @Bind to its fields, and releases them
 * again. bind looks up each id in the source and casts the view into the matching field on the
 * target, while unbind clears those same fields. ButterKnife.bind(this) in the activity reaches
 * bind, so the layout has to be set before that call.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The bound T lets one binder serve NoBotherActivity or any subclass of it, since only the
 * declared fields are written.
 */
public class NoBotherActivity$$ViewBinder<T extends NoBotherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and puts the quoted field
   * description in the message. A layout missing any of these ids therefore fails here instead of
   * leaving a null field. castView converts the found View to the field's declared type, such as
   * ImageView or RelativeLayout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_bother_setting_iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.aty_bother_setting_iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_rl_open, "field 'rl_open'");
    target.rl_open = finder.castView(view, R.id.aty_bother_setting_rl_open, "field 'rl_open'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_rl_onlynight, "field 'rl_onlynight'");
    target.rl_onlynight = finder.castView(view, R.id.aty_bother_setting_rl_onlynight, "field 'rl_onlynight'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_rl_close, "field 'rl_close'");
    target.rl_close = finder.castView(view, R.id.aty_bother_setting_rl_close, "field 'rl_close'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_tv_open, "field 'tv_open'");
    target.tv_open = finder.castView(view, R.id.aty_bother_setting_tv_open, "field 'tv_open'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_tv_onlynight, "field 'tv_onlynight'");
    target.tv_onlynight = finder.castView(view, R.id.aty_bother_setting_tv_onlynight, "field 'tv_onlynight'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_tv_close, "field 'tv_close'");
    target.tv_close = finder.castView(view, R.id.aty_bother_setting_tv_close, "field 'tv_close'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.aty_bother_setting_tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_iv_open, "field 'iv_open'");
    target.iv_open = finder.castView(view, R.id.aty_bother_setting_iv_open, "field 'iv_open'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_iv_onlynight, "field 'iv_onlynight'");
    target.iv_onlynight = finder.castView(view, R.id.aty_bother_setting_iv_onlynight, "field 'iv_onlynight'");
    view = finder.findRequiredView(source, R.id.aty_bother_setting_iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.aty_bother_setting_iv_close, "field 'iv_close'");
  }

  /**
   * Sets every field that bind filled back to null, so the target stops holding the views once
   * unbound. This list must stay in step with bind whenever a field is added.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.rl_open = null;
    target.rl_onlynight = null;
    target.rl_close = null;
    target.tv_open = null;
    target.tv_onlynight = null;
    target.tv_close = null;
    target.tv_hint = null;
    target.iv_open = null;
    target.iv_onlynight = null;
    target.iv_close = null;
  }
}
