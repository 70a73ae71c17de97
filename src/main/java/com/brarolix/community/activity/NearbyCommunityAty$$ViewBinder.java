/*
 * Copies the views in NearbyCommunityAty's layout into the activity's fields and clears them
 * again. bind finds each required view by resource id inside source through the finder, casts it
 * to the field's type and assigns it. The quoted field name labels the error reported for a
 * missing or mistyped view. unbind nulls the same seven fields.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NearbyCommunityAty$$ViewBinder<T extends NearbyCommunityAty> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. A view id absent from source makes findRequiredView fail
   * instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.community_lv, "field 'community_lv'");
    target.community_lv = finder.castView(view, R.id.community_lv, "field 'community_lv'");
    view = finder.findRequiredView(source, R.id.community_search_edit, "field 'communty_search_edit'");
    target.communty_search_edit = finder.castView(view, R.id.community_search_edit, "field 'communty_search_edit'");
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finish_tv'");
    target.finish_tv = finder.castView(view, R.id.finish_tv, "field 'finish_tv'");
    view = finder.findRequiredView(source, R.id.select_community_tv, "field 'select_community_tv'");
    target.select_community_tv = finder.castView(view, R.id.select_community_tv, "field 'select_community_tv'");
    view = finder.findRequiredView(source, R.id.nearby_community_location_again_ll, "field 'locationAgainLL'");
    target.locationAgainLL = finder.castView(view, R.id.nearby_community_location_again_ll, "field 'locationAgainLL'");
    view = finder.findRequiredView(source, R.id.nearby_community_location_again_tv, "field 'locationAgainTv'");
    target.locationAgainTv = finder.castView(view, R.id.nearby_community_location_again_tv, "field 'locationAgainTv'");
  }

  /**
   * This must cover every field that bind sets, or that field keeps its view referenced after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.backIv = null;
    target.community_lv = null;
    target.communty_search_edit = null;
    target.finish_tv = null;
    target.select_community_tv = null;
    target.locationAgainLL = null;
    target.locationAgainTv = null;
  }
}
