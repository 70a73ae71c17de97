/*
 * Binds the title and date text views of a reward row from aty_invite_item2 when
 * RewardViewHolder's constructor calls ButterKnife.bind, and nulls both fields on unbind; if
 * either id is missing from the row layout, bind fails.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class InviteAty$RewardViewHolder$$ViewBinder<T extends com.brarolix.community.activity.InviteAty.RewardViewHolder> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
  }

  @Override
  public void unbind(T target) {
    target.title_tv = null;
    target.time_tv = null;
  }
}
