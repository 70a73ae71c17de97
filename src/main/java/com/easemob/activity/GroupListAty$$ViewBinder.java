/*
 * Binds GroupListAty's list view and search box to their layout views when ButterKnife binds the
 * activity. Each lookup is required, so a missing id fails with the quoted field name. Unbinding
 * clears both fields.
 */
package com.easemob.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomClearEditText;

public class GroupListAty$$ViewBinder<T extends GroupListAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_list_lv, "field 'group_list_lv'");
    target.group_list_lv = finder.castView(view, R.id.group_list_lv, "field 'group_list_lv'");
    view = finder.findRequiredView(source, R.id.group_local_search, "field 'local_search'");
    target.local_search = finder.castView(view, R.id.group_local_search, "field 'local_search'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind stops the activity from holding on to the views.
    target.group_list_lv = null;
    target.local_search = null;
  }
}
