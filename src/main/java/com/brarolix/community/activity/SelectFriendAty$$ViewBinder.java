/*
 * Butter Knife binder for SelectFriendAty: bind looks up the pull-to-refresh list, the OK and
 * search labels, the search field and the back image by id, casts each to the type of its target
 * field and stores it; unbind sets all five fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarolix.community.R;

public class SelectFriendAty$$ViewBinder<T extends com.brarolix.community.activity.SelectFriendAty> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so each of
    // these five views must exist in the activity's layout.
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

  @Override public void unbind(T target) {
    target.pulltolistview = null;
    target.tv_ok = null;
    target.tv_search = null;
    target.et_search = null;
    target.ll_back = null;
  }
}
