/*
 * Copies eight view references from an inflated layout into the activity's fields, and clears them
 * again. bind looks up each id with findRequiredView, which fails when the id is absent. It then
 * casts the view to the field's declared type. The quoted field name appears only in error
 * messages. unbind sets the same fields to null so the activity stops holding the views.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SelectNewCommunitySubmitAty$$ViewBinder<T extends SelectNewCommunitySubmitAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a lookup by id in source and then a cast to the field's type, so a layout
   * view of the wrong class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_new_community_submit_back, "field 'back'");
    target.back = finder.castView(view, R.id.select_new_community_submit_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.select_new_community_submit_ok, "field 'ok'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.select_new_community_submit_mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_communitylv, "field 'communitylv'");
    target.communitylv = finder.castView(view, R.id.select_new_community_submit_communitylv, "field 'communitylv'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_now_rl, "field 'now_location_rl'");
    target.now_location_rl = finder.castView(view, R.id.select_new_community_submit_now_rl, "field 'now_location_rl'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_now_tv, "field 'now_location'");
    target.now_location = finder.castView(view, R.id.select_new_community_submit_now_tv, "field 'now_location'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_et, "field 'editText'");
    target.editText = finder.castView(view, R.id.select_new_community_submit_et, "field 'editText'");
    view = finder.findRequiredView(source, R.id.select_new_community_submit_rl, "field 'search_rl'");
    target.search_rl = finder.castView(view, R.id.select_new_community_submit_rl, "field 'search_rl'");
  }

  /**
   * Must name the same fields bind fills; a field left out would keep its view referenced after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.ok = null;
    target.mMapView = null;
    target.communitylv = null;
    target.now_location_rl = null;
    target.now_location = null;
    target.editText = null;
    target.search_rl = null;
  }
}
