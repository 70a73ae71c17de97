/*
 * Connects SelectGroupMemberAty's five view fields to its layout: bind looks up each view by id in
 * the given source and casts it into the matching field on the target, and unbind sets those same
 * fields back to null. The quoted field names are only used as labels in the lookup error
 * messages.
 */
package com.easemob.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.ui.CustomClearEditText;

public class SelectGroupMemberAty$$ViewBinder<T extends SelectGroupMemberAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so a layout missing any of these ids
   * stops binding here rather than leaving a null field to surface later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_member_list_lv, "field 'pulltolistview'");
    target.pulltolistview = finder.castView(view, R.id.add_member_list_lv, "field 'pulltolistview'");
    view = finder.findRequiredView(source, R.id.select_group_member_member_count_tv, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.select_group_member_member_count_tv, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.add_member_search_tv, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.add_member_search_tv, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.add_member_search_edit, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.add_member_search_edit, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.select_group_member_back_iv, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.select_group_member_back_iv, "field 'll_back'");
  }

  /**
   * Drops every bound view reference so the target no longer holds views once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.pulltolistview = null;
    target.tv_ok = null;
    target.tv_search = null;
    target.et_search = null;
    target.ll_back = null;
  }
}
