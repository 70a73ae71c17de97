/*
 * Connects the remind-neighbor screen's list, confirm label, search label, search field and back
 * image to the activity's fields. unbind nulls all five.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SendCardRemindfriendAty$$ViewBinder<T extends com.brarolix.community.activity.SendCardRemindfriendAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required id, failing with the quoted field name if it is missing, then
    // casts the view to the field's type. A layout view of a different type fails at the cast.
    view = finder.findRequiredView(source, R.id.remidneighbor_list_lv, "field 'pulltolistview'");
    target.pulltolistview = finder.castView(view, R.id.remidneighbor_list_lv, "field 'pulltolistview'");
    view = finder.findRequiredView(source, R.id.remindneighbor_ok_tv, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.remindneighbor_ok_tv, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.remidneighbor_search_tv, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.remidneighbor_search_tv, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.remidneighbor_search_edit, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.remidneighbor_search_edit, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.remindneighbor_back_ll, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.remindneighbor_back_ll, "field 'll_back'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be collected once the activity is gone.
    target.pulltolistview = null;
    target.tv_ok = null;
    target.tv_search = null;
    target.et_search = null;
    target.ll_back = null;
  }
}
