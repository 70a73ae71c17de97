/*
 * Binds the views of one comment row to the fields of a CommentAdapter.CommentViewHolder and
 * clears them on unbind. CommentViewHolder's constructor calls ButterKnife.bind with itself and
 * the inflated row, so source here is that row view. Each id is looked up as required and then
 * cast to the field's declared type: ImageView, TextView, EmojiconTextView or LinearLayout. The
 * quoted field name labels any failure. The binder keeps no state of its own; everything it sets
 * lives on the holder.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CommentAdapter$CommentViewHolder$$ViewBinder<T extends CommentAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All lookups are required, so a row layout missing any id, such as the praise group or one of
   * the badge icons, stops binding instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_icon_iv, "field 'comment_icon_iv'");
    target.comment_icon_iv = finder.castView(view, R.id.comment_icon_iv, "field 'comment_icon_iv'");
    view = finder.findRequiredView(source, R.id.user_avatar_iv, "field 'user_avatar_iv'");
    target.user_avatar_iv = finder.castView(view, R.id.user_avatar_iv, "field 'user_avatar_iv'");
    view = finder.findRequiredView(source, R.id.user_verify_type_iv, "field 'user_verify_type_iv'");
    target.user_verify_type_iv = finder.castView(view, R.id.user_verify_type_iv, "field 'user_verify_type_iv'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'");
    target.username_tv = finder.castView(view, R.id.username_tv, "field 'username_tv'");
    view = finder.findRequiredView(source, R.id.user_community_tv, "field 'user_community_tv'");
    target.user_community_tv = finder.castView(view, R.id.user_community_tv, "field 'user_community_tv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    // The cast target is EmojiconTextView, the field's declared type, so the view with this id has
    // to be one for the cast to succeed.
    view = finder.findRequiredView(source, R.id.comment_etv, "field 'comment_etv'");
    target.comment_etv = finder.castView(view, R.id.comment_etv, "field 'comment_etv'");
    // Cast to LinearLayout; CommentAdapter puts the like click listener on this container.
    view = finder.findRequiredView(source, R.id.comment_praise_ll, "field 'praiseLL'");
    target.praiseLL = finder.castView(view, R.id.comment_praise_ll, "field 'praiseLL'");
    view = finder.findRequiredView(source, R.id.comment_praise_icon_iv, "field 'praiseIconIv'");
    target.praiseIconIv = finder.castView(view, R.id.comment_praise_icon_iv, "field 'praiseIconIv'");
    view = finder.findRequiredView(source, R.id.comment_praise_desc_tv, "field 'praiseDescTv'");
    target.praiseDescTv = finder.castView(view, R.id.comment_praise_desc_tv, "field 'praiseDescTv'");
    view = finder.findRequiredView(source, R.id.comment_praise_count_tv, "field 'praiseCountTv'");
    target.praiseCountTv = finder.castView(view, R.id.comment_praise_count_tv, "field 'praiseCountTv'");
    // The badge icons from here down are only fetched and cast. CommentAdapter decides per row
    // whether most of them are shown.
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

  /**
   * Sets each of the 21 fields assigned in bind back to null, so the holder stops referencing the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.comment_icon_iv = null;
    target.user_avatar_iv = null;
    target.user_verify_type_iv = null;
    target.username_tv = null;
    target.user_community_tv = null;
    target.time_tv = null;
    target.comment_etv = null;
    target.praiseLL = null;
    target.praiseIconIv = null;
    target.praiseDescTv = null;
    target.praiseCountTv = null;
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
