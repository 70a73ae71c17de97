/*
 * Attaches the five views of the shop list layout to a ShopListFragment's fields, and later
 * detaches them. bind looks up each id in source as a required view and then casts it to the
 * field's type. The quoted field name labels the error raised when a view is absent or has the
 * wrong type. unbind nulls the same five fields so the fragment no longer holds views after
 * teardown.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;

public class ShopListFragment$$ViewBinder<T extends com.brarolix.community.fragment.ShopListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup and its cast name the same id and field, so any failure message points at the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.pager_shoplist_ptrl, "field 'ptrl'");
    target.ptrl = (PullToRefreshListView) finder.castView(view, R.id.pager_shoplist_ptrl, "field 'ptrl'");
    view = finder.findRequiredView(source, R.id.pager_shoplist_tipll, "field 'tipll'");
    target.tipll = (LinearLayout) finder.castView(view, R.id.pager_shoplist_tipll, "field 'tipll'");
    view = finder.findRequiredView(source, R.id.pager_shoplist_tipclose, "field 'closetip'");
    target.closetip = (ImageView) finder.castView(view, R.id.pager_shoplist_tipclose, "field 'closetip'");
    view = finder.findRequiredView(source, R.id.pager_shoplist_tipstr, "field 'tipstr'");
    target.tipstr = (TextView) finder.castView(view, R.id.pager_shoplist_tipstr, "field 'tipstr'");
    view = finder.findRequiredView(source, R.id.pager_shoplist_nopro, "field 'noProduct'");
    target.noProduct = (LinearLayout) finder.castView(view, R.id.pager_shoplist_nopro, "field 'noProduct'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields that bind set, so neither method can be changed without the other.
    target.ptrl = null;
    target.tipll = null;
    target.closetip = null;
    target.tipstr = null;
    target.noProduct = null;
  }
}
