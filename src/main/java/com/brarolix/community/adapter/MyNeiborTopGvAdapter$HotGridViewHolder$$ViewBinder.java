/*
 * Copies the four views of a grid-cell layout into the fields of a
 * MyNeiborTopGvAdapter.HotGridViewHolder, and clears them again. bind looks up each id in source
 * through the finder, which fails with the quoted field description if a view is missing. It then
 * casts the view to the field's type. unbind sets every field back to null.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MyNeiborTopGvAdapter$HotGridViewHolder$$ViewBinder<T extends MyNeiborTopGvAdapter.HotGridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.logoRl = finder.castView((View) finder.findRequiredView(source, R.id.user_logo_rl, "field 'logoRl'"), R.id.user_logo_rl, "field 'logoRl'");
    target.username_tv = finder.castView((View) finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'"), R.id.username_tv, "field 'username_tv'");
    target.user_logo_iv = finder.castView((View) finder.findRequiredView(source, R.id.user_logo_iv, "field 'user_logo_iv'"), R.id.user_logo_iv, "field 'user_logo_iv'");
    target.user_verify_type_iv = finder.castView((View) finder.findRequiredView(source, R.id.user_verify_type_iv, "field 'user_verify_type_iv'"), R.id.user_verify_type_iv, "field 'user_verify_type_iv'");
  }

  @Override public void unbind(T target) {
    target.logoRl = null;
    target.username_tv = null;
    target.user_logo_iv = null;
    target.user_verify_type_iv = null;
  }
}
