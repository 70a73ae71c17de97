/*
 * Looks up the activity's list view and back-button image in the given source by resource ID,
 * casts each to its field type and assigns it; findRequiredView makes both views mandatory. unbind
 * sets both fields back to null, dropping the activity's references to those views.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class BoonStationAty$$ViewBinder<T extends com.brarolix.community.activity.BoonStationAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boon_station_lv, "field 'boon_station_lv'");
    target.boon_station_lv = finder.castView(view, R.id.boon_station_lv, "field 'boon_station_lv'");
    view = finder.findRequiredView(source, R.id.boon_station_back_iv, "field 'boon_station_back_iv'");
    target.boon_station_back_iv = finder.castView(view, R.id.boon_station_back_iv, "field 'boon_station_back_iv'");
  }

  @Override
  public void unbind(T target) {
    target.boon_station_lv = null;
    target.boon_station_back_iv = null;
  }
}
