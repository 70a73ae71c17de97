/*
 * Binds four views of a NeighborFragment from an inflated layout: bind looks up each id in source
 * with findRequiredView and casts the result to the target field's declared type with castView,
 * and unbind nulls the same four fields.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;
import com.brarolix.community.ui.pullToRefresh.PullableListView;

public class NeighborFragment$$ViewBinder<T extends NeighborFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name in its message when the layout lacks the id, so
    // a missing view shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'");
    target.pull_to_refresh_layout = finder.castView(view, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'");
    view = finder.findRequiredView(source, R.id.fragment_neighbor_lv, "field 'fragment_neighbor_lv'");
    target.fragment_neighbor_lv = finder.castView(view, R.id.fragment_neighbor_lv, "field 'fragment_neighbor_lv'");
    view = finder.findRequiredView(source, R.id.invite_iv, "field 'invite_iv'");
    target.invite_iv = finder.castView(view, R.id.invite_iv, "field 'invite_iv'");
    view = finder.findRequiredView(source, R.id.neighbor_num_top_tv, "field 'neighbor_num_top_tv'");
    target.neighbor_num_top_tv = finder.castView(view, R.id.neighbor_num_top_tv, "field 'neighbor_num_top_tv'");
  }

  /**
   * Clears the fields so the fragment keeps no reference to the torn-down view hierarchy.
   */
  @Override public void unbind(T target) {
    target.pull_to_refresh_layout = null;
    target.fragment_neighbor_lv = null;
    target.invite_iv = null;
    target.neighbor_num_top_tv = null;
  }
}
