/*
 * Binds one list row. The community name text and the selection image are found by id inside the
 * row view passed as source and cast into the NearbyViewHolder fields; unbind clears both fields
 * again.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NearbyCommunityAty$NearbyViewHolder$$ViewBinder<T extends NearbyCommunityAty.NearbyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearby_community_tv, "field 'communityTv'");
    target.communityTv = finder.castView(view, R.id.nearby_community_tv, "field 'communityTv'");
    view = finder.findRequiredView(source, R.id.nearby_community_iv, "field 'selectIv'");
    target.selectIv = finder.castView(view, R.id.nearby_community_iv, "field 'selectIv'");
  }

  @Override public void unbind(T target) {
    target.communityTv = null;
    target.selectIv = null;
  }
}
