/*
 * Fills a list-row holder's name text, avatar image and selection-mark image from one inflated
 * row, and clears them on unbind. The holder's constructor runs it through ButterKnife.bind(this,
 * view).
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupMemberForDeleteAty$ViewHolder$$ViewBinder<T extends GroupMemberForDeleteAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row view, so each lookup searches only inside that row and not the whole
   * window.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_name_tv, "field 'member_name_tv'");
    target.member_name_tv = finder.castView(view, R.id.member_name_tv, "field 'member_name_tv'");
    view = finder.findRequiredView(source, R.id.member_avatar_sdv, "field 'member_avatar_sdv'");
    target.member_avatar_sdv = finder.castView(view, R.id.member_avatar_sdv, "field 'member_avatar_sdv'");
    view = finder.findRequiredView(source, R.id.select_status_sdv, "field 'select_status_sdv'");
    target.select_status_sdv = finder.castView(view, R.id.select_status_sdv, "field 'select_status_sdv'");
  }

  @Override public void unbind(T target) {
    target.member_name_tv = null;
    target.member_avatar_sdv = null;
    target.select_status_sdv = null;
  }
}
