/*
 * Fills the seventeen view fields of a ranking row holder from one row view, and nulls them again
 * on unbind. EffectAty's RankViewHolder constructor drives this with the row inflated for the week
 * and total pages. Each lookup is required, and each view is cast to the type of the field it
 * fills.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class EffectAty$RankViewHolder$$ViewBinder<T extends EffectAty.RankViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view just inflated in getView. If any of these seventeen ids is missing
   * from that layout, the lookup fails with an error naming the field. Row creation then stops
   * before the holder's constructor reaches its typeface setup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.effect_bg_ll, "field 'effect_bg_ll'");
    target.effect_bg_ll = finder.castView(view, R.id.effect_bg_ll, "field 'effect_bg_ll'");
    view = finder.findRequiredView(source, R.id.rank_bg_iv, "field 'rank_bg_iv'");
    target.rank_bg_iv = finder.castView(view, R.id.rank_bg_iv, "field 'rank_bg_iv'");
    view = finder.findRequiredView(source, R.id.rank_tv, "field 'rank_tv'");
    target.rank_tv = finder.castView(view, R.id.rank_tv, "field 'rank_tv'");
    view = finder.findRequiredView(source, R.id.user_avatar_sdv, "field 'user_avatar_sdv'");
    target.user_avatar_sdv = finder.castView(view, R.id.user_avatar_sdv, "field 'user_avatar_sdv'");
    // This field holds the blue or yellow verification mark that the row shows next to the avatar,
    // chosen from the user's verify type.
    view = finder.findRequiredView(source, R.id.user_verify_type_sdv, "field 'user_verify_type_sdv'");
    target.user_verify_type_sdv = finder.castView(view, R.id.user_verify_type_sdv, "field 'user_verify_type_sdv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'user_name_tv'");
    target.user_name_tv = finder.castView(view, R.id.user_name_tv, "field 'user_name_tv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'content_tv'");
    target.content_tv = finder.castView(view, R.id.content_tv, "field 'content_tv'");
    view = finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
    target.isleader = finder.castView(view, R.id.isleader, "field 'isleader'");
    view = finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'");
    target.isofficial = finder.castView(view, R.id.isofficial, "field 'isofficial'");
    view = finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
    target.ispolice = finder.castView(view, R.id.ispolice, "field 'ispolice'");
    // The field name and the id differ in case here: the field is userSex and the id is usersex.
    // The quoted text follows the field's spelling because it names the field in the error.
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
   * Drops every view reference that bind took, all seventeen of them, so the holder no longer
   * points at the row's views once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.effect_bg_ll = null;
    target.rank_bg_iv = null;
    target.rank_tv = null;
    target.user_avatar_sdv = null;
    target.user_verify_type_sdv = null;
    target.user_name_tv = null;
    target.content_tv = null;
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
