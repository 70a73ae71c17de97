/*
 * Finds the fragment's pull-to-refresh container and notification list in an inflated view, casts
 * each to its type and stores it in the fragment's fields. unbind clears both fields, so the
 * fragment no longer holds those views.
 */
package com.brarolix.community.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;
import com.brarolix.community.ui.pullToRefresh.PullableListView;

public class SystemNotificationFragment$$ViewBinder<T extends SystemNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: if either id is absent or the view is of another type, bind fails,
    // and the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'");
    target.pull_to_refresh_layout = (PullToRefreshLayout) finder.castView(view, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'");
    view = finder.findRequiredView(source, R.id.fragment_system_notification_lv, "field 'fragment_system_notification_lv'");
    target.fragment_system_notification_lv = (PullableListView) finder.castView(view, R.id.fragment_system_notification_lv, "field 'fragment_system_notification_lv'");
  }

  @Override
  public void unbind(T target) {
    target.pull_to_refresh_layout = null;
    target.fragment_system_notification_lv = null;
  }
}
