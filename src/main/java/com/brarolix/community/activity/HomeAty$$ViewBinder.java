/*
 * Connects eight view fields of a HomeAty to views in its layout, and clears them again. bind
 * looks up each id through the Finder as a required view and casts it to the field's type. unbind
 * nulls the same fields.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * Generic over T so the same binder serves HomeAty and any subclass. The field names are reached
 * directly, so they must not be private.
 */
public class HomeAty$$ViewBinder<T extends HomeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_mehome_manager, "field 'msgmanager'");
    target.msgmanager = finder.castView(view, R.id.aty_mehome_manager, "field 'msgmanager'");
    view = finder.findRequiredView(source, R.id.aty_home_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_home_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_mehome_down, "field 'down'");
    target.down = finder.castView(view, R.id.aty_mehome_down, "field 'down'");
    view = finder.findRequiredView(source, R.id.aty_mehome_sendmesage, "field 'tv_sendmessage'");
    target.tv_sendmessage = finder.castView(view, R.id.aty_mehome_sendmesage, "field 'tv_sendmessage'");
    view = finder.findRequiredView(source, R.id.aty_mehome_sendmesage_rl, "field 'rl_sendmessage'");
    target.rl_sendmessage = finder.castView(view, R.id.aty_mehome_sendmesage_rl, "field 'rl_sendmessage'");
    view = finder.findRequiredView(source, R.id.aty_mehome_toprl, "field 'titleBarRl'");
    target.titleBarRl = finder.castView(view, R.id.aty_mehome_toprl, "field 'titleBarRl'");
    view = finder.findRequiredView(source, R.id.home_post_lv, "field 'home_post_lv'");
    target.home_post_lv = finder.castView(view, R.id.home_post_lv, "field 'home_post_lv'");
    view = finder.findRequiredView(source, R.id.aty_home_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.aty_home_title_tv, "field 'titleTv'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields that bind sets. Any field left set here would keep holding a
    // view from the old layout.
    target.msgmanager = null;
    target.back = null;
    target.down = null;
    target.tv_sendmessage = null;
    target.rl_sendmessage = null;
    target.titleBarRl = null;
    target.home_post_lv = null;
    target.titleTv = null;
  }
}
