/*
 * Connects the select-card-type screen's layout views to the activity's fields, and clears them
 * again. bind looks up each required id in source, casts the view to the field's declared type and
 * assigns it. unbind sets the same five fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SelectCardTypeAty$$ViewBinder<T extends com.brarolix.community.activity.SelectCardTypeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the inflated layout. A renamed or removed view therefore breaks bind instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.aty_select_gv, "field 'selectGV'");
    target.selectGV = finder.castView(view, R.id.aty_select_gv, "field 'selectGV'");
    view = finder.findRequiredView(source, R.id.aty_select_title, "field 'pagetitle'");
    target.pagetitle = finder.castView(view, R.id.aty_select_title, "field 'pagetitle'");
    view = finder.findRequiredView(source, R.id.aty_select_gvll, "field 'gvll'");
    target.gvll = finder.castView(view, R.id.aty_select_gvll, "field 'gvll'");
    view = finder.findRequiredView(source, R.id.aty_select_background, "field 'background'");
    target.background = finder.castView(view, R.id.aty_select_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.aty_select_close, "field 'close'");
    target.close = finder.castView(view, R.id.aty_select_close, "field 'close'");
  }

  @Override
  public void unbind(T target) {
    target.selectGV = null;
    target.pagetitle = null;
    target.gvll = null;
    target.background = null;
    target.close = null;
  }
}
