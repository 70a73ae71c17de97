/*
 * Connects the message scope screen's seven views to their fields. bind looks up each required
 * view in the source by its id and casts it to the field's declared type, so a layout lacking one
 * of these ids, or holding a view of another type, fails at bind time; the quoted field name
 * labels that failure. unbind clears every field to null so the activity no longer holds the
 * views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SetMessageScopeActivity$$ViewBinder<T extends SetMessageScopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_rl_auth, "field 'rl_auth'");
    target.rl_auth = finder.castView(view, R.id.aty_set_msg_scope_rl_auth, "field 'rl_auth'");
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.aty_set_msg_scope_iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.aty_set_msg_scope_tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.aty_set_msg_scope_tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_tv_auth, "field 'tv_auth'");
    target.tv_auth = finder.castView(view, R.id.aty_set_msg_scope_tv_auth, "field 'tv_auth'");
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_tv_down, "field 'tv_down'");
    target.tv_down = finder.castView(view, R.id.aty_set_msg_scope_tv_down, "field 'tv_down'");
    view = finder.findRequiredView(source, R.id.aty_set_msg_scope_iv_isopen, "field 'iv_isopen'");
    target.iv_isopen = finder.castView(view, R.id.aty_set_msg_scope_iv_isopen, "field 'iv_isopen'");
  }

  /**
   * Clears the same seven fields that bind assigned, and no others.
   */
  @Override public void unbind(T target) {
    target.rl_auth = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_hint = null;
    target.tv_auth = null;
    target.tv_down = null;
    target.iv_isopen = null;
  }
}
