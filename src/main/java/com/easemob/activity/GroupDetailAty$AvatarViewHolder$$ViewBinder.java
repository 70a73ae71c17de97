/*
 * Fills the three fields of one member-grid cell holder from that cell's view, namely the
 * clickable container, the avatar image and the name text. Each is found by id and cast to its
 * field type, and unbind clears them again.
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupDetailAty$AvatarViewHolder$$ViewBinder<T extends GroupDetailAty.AvatarViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the inflated em_grid cell that the holder's constructor passes in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_avatar, "field 'buttonLL'");
    target.buttonLL = finder.castView(view, R.id.button_avatar, "field 'buttonLL'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.iv_avatar, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
  }

  @Override public void unbind(T target) {
    target.buttonLL = null;
    target.avatarIv = null;
    target.nameTv = null;
  }
}
