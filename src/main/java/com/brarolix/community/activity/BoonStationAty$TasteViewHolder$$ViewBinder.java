/*
 * Connects a taste-list row holder to its seven child views: bind looks up each ID in the source
 * view with findRequiredView, which makes every one mandatory, then casts it through castView to
 * the declared field type and assigns it. The holder's constructor reaches this through
 * ButterKnife.bind, so the fields are filled before the list adapter's getView writes text, images
 * and listeners into them.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class BoonStationAty$TasteViewHolder$$ViewBinder<T extends com.brarolix.community.activity.BoonStationAty.TasteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.experience_iv, "field 'experienceIv'");
    target.experienceIv = finder.castView(view, R.id.experience_iv, "field 'experienceIv'");
    view = finder.findRequiredView(source, R.id.experience_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.experience_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.experience_end_time_tv, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.experience_end_time_tv, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.experience_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.experience_count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.experience_apply_num_tv, "field 'applyNumTv'");
    target.applyNumTv = finder.castView(view, R.id.experience_apply_num_tv, "field 'applyNumTv'");
    view = finder.findRequiredView(source, R.id.experience_join_status_ll, "field 'joinStatusLL'");
    target.joinStatusLL = finder.castView(view, R.id.experience_join_status_ll, "field 'joinStatusLL'");
    view = finder.findRequiredView(source, R.id.experience_join_status_tv, "field 'joinStatusTv'");
    target.joinStatusTv = finder.castView(view, R.id.experience_join_status_tv, "field 'joinStatusTv'");
  }

  /**
   * Clears the same seven fields that bind filled, so the holder no longer references the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.experienceIv = null;
    target.contentTv = null;
    target.endTimeTv = null;
    target.countTv = null;
    target.applyNumTv = null;
    target.joinStatusLL = null;
    target.joinStatusTv = null;
  }
}
