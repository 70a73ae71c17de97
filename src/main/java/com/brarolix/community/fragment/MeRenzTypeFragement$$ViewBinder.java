/*
 * Binds the seven views of the verification-status fragment and later releases them. bind looks up
 * each view by id in the source, casts it to the declared field type, and stores it in the
 * fragment's package-visible field. unbind sets the same fields back to null, so they can only be
 * used between the two calls.
 */
package com.brarolix.community.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeRenzTypeFragement$$ViewBinder<T extends com.brarolix.community.fragment.MeRenzTypeFragement> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids, or a view of another type,
   * fails here during binding; the quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_statdes_content, "field 'authStatdesContent'");
    target.authStatdesContent = finder.castView(view, R.id.auth_statdes_content, "field 'authStatdesContent'");
    view = finder.findRequiredView(source, R.id.auth_success_layout, "field 'authSuccessLayout'");
    target.authSuccessLayout = finder.castView(view, R.id.auth_success_layout, "field 'authSuccessLayout'");
    view = finder.findRequiredView(source, R.id.auth_loading_layout, "field 'authLoadingLayout'");
    target.authLoadingLayout = finder.castView(view, R.id.auth_loading_layout, "field 'authLoadingLayout'");
    view = finder.findRequiredView(source, R.id.auth_success_group_text, "field 'authSucessUserGroupText'");
    target.authSucessUserGroupText = finder.castView(view, R.id.auth_success_group_text, "field 'authSucessUserGroupText'");
    view = finder.findRequiredView(source, R.id.auth_user_avatar, "field 'authUserAvatar'");
    target.authUserAvatar = finder.castView(view, R.id.auth_user_avatar, "field 'authUserAvatar'");
    view = finder.findRequiredView(source, R.id.auth_loading_type_text, "field 'authLoadingTypeText'");
    target.authLoadingTypeText = finder.castView(view, R.id.auth_loading_type_text, "field 'authLoadingTypeText'");
    view = finder.findRequiredView(source, R.id.repeat_auth_btn, "field 'repeatAuthBtn'");
    target.repeatAuthBtn = finder.castView(view, R.id.repeat_auth_btn, "field 'repeatAuthBtn'");
  }

  /**
   * Drops every view reference so the fragment keeps none of the views once they are gone; any
   * later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.authStatdesContent = null;
    target.authSuccessLayout = null;
    target.authLoadingLayout = null;
    target.authSucessUserGroupText = null;
    target.authUserAvatar = null;
    target.authLoadingTypeText = null;
    target.repeatAuthBtn = null;
  }
}
