/*
 * Connects the service screen's list and back icon to their fields: bind looks up each required
 * view in the source by id and casts it to the field's type, failing when one is absent, and
 * unbind sets both fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ServiceAty$$ViewBinder<T extends ServiceAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_service_lv, "field 'serviceLv'");
    target.serviceLv = finder.castView(view, R.id.aty_service_lv, "field 'serviceLv'");
    view = finder.findRequiredView(source, R.id.aty_service_back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.aty_service_back_iv, "field 'backIv'");
  }

  @Override public void unbind(T target) {
    target.serviceLv = null;
    target.backIv = null;
  }
}
