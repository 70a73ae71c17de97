/*
 * Fills the sixteen fields of an in-progress row holder from a row view inflated from
 * aty_invite_item1, and clears them on unbind. The holder's constructor calls
 * ButterKnife.bind(this, view), so every id here must exist in that row layout. This binder
 * differs from the finished-row binder in two ways: it adds status_desc_tv and invite_apply_tv,
 * and it has no valid_icon_iv.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class InviteAty$ProcessViewHolder$$ViewBinder<T extends com.brarolix.community.activity.InviteAty.ProcessViewHolder> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each field is looked up, then cast: the finder fails with an error naming the field when the
    // id is absent, or when the view cannot be cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.user_avatar_iv, "field 'user_avatar_iv'");
    target.user_avatar_iv = finder.castView(view, R.id.user_avatar_iv, "field 'user_avatar_iv'");
    view = finder.findRequiredView(source, R.id.user_verify_type_iv, "field 'user_verify_type_iv'");
    target.user_verify_type_iv = finder.castView(view, R.id.user_verify_type_iv, "field 'user_verify_type_iv'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'");
    target.username_tv = finder.castView(view, R.id.username_tv, "field 'username_tv'");
    // status_desc_tv receives the text from getStatusDes in the adapter, and is set to an empty
    // string when that text is absent.
    view = finder.findRequiredView(source, R.id.status_desc_tv, "field 'status_desc_tv'");
    target.status_desc_tv = finder.castView(view, R.id.status_desc_tv, "field 'status_desc_tv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'content_tv'");
    target.content_tv = finder.castView(view, R.id.content_tv, "field 'content_tv'");
    // invite_apply_tv must be bound before the adapter attaches its click listener, which either
    // sends a reminder or shows the three-day toast.
    view = finder.findRequiredView(source, R.id.invite_apply_tv, "field 'invite_apply_tv'");
    target.invite_apply_tv = finder.castView(view, R.id.invite_apply_tv, "field 'invite_apply_tv'");
    view = finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
    target.isleader = finder.castView(view, R.id.isleader, "field 'isleader'");
    view = finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'");
    target.isofficial = finder.castView(view, R.id.isofficial, "field 'isofficial'");
    view = finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
    target.ispolice = finder.castView(view, R.id.ispolice, "field 'ispolice'");
    view = finder.findRequiredView(source, R.id.usersex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.usersex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    target.isbangbangtuan = finder.castView(view, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    view = finder.findRequiredView(source, R.id.ispolicestation, "field 'ispolicestation'");
    target.ispolicestation = finder.castView(view, R.id.ispolicestation, "field 'ispolicestation'");
    view = finder.findRequiredView(source, R.id.istown, "field 'istown'");
    target.istown = finder.castView(view, R.id.istown, "field 'istown'");
    view = finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'");
    target.isvillage = finder.castView(view, R.id.isvillage, "field 'isvillage'");
    view = finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'");
    target.isPropertyWorker = finder.castView(view, R.id.isPropertyWorker, "field 'isPropertyWorker'");
    view = finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'");
    target.isPropertyTeam = finder.castView(view, R.id.isPropertyTeam, "field 'isPropertyTeam'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the sixteen fields set in bind, in the same order, so the holder drops all
    // references to its row's views.
    target.user_avatar_iv = null;
    target.user_verify_type_iv = null;
    target.username_tv = null;
    target.status_desc_tv = null;
    target.content_tv = null;
    target.invite_apply_tv = null;
    target.isleader = null;
    target.isofficial = null;
    target.ispolice = null;
    target.userSex = null;
    target.isbangbangtuan = null;
    target.ispolicestation = null;
    target.istown = null;
    target.isvillage = null;
    target.isPropertyWorker = null;
    target.isPropertyTeam = null;
  }
}
