/*
 * Binds a block-grid cell holder: bind finds the label text view and the icon image within the
 * given source by resource ID, casts them and stores them in name and icon, and unbind sets both
 * fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class BoonStationAty$GridViewHolder$$ViewBinder<T extends com.brarolix.community.activity.BoonStationAty.GridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newshop_bottomgv_tv, "field 'name'");
    target.name = finder.castView(view, R.id.newshop_bottomgv_tv, "field 'name'");
    view = finder.findRequiredView(source, R.id.newshop_bottomgv_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.newshop_bottomgv_icon, "field 'icon'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.icon = null;
  }
}
