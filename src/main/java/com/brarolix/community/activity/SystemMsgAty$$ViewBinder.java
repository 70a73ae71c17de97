/*
 * Binds the list, the swipe-to-refresh container, the back icon and the kfbut text view of a
 * SystemMsgAty, and sets them to null on unbind. Every view is required, so a layout missing any
 * of these ids fails binding with that field named in the error.
 */
package com.brarolix.community.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SystemMsgAty$$ViewBinder<T extends SystemMsgAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_sysmsg_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_sysmsg_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.aty_sysmsg_srefresh, "field 'srefresh'");
    target.srefresh = finder.castView(view, R.id.aty_sysmsg_srefresh, "field 'srefresh'");
    view = finder.findRequiredView(source, R.id.aty_sysmsg_back, "field 'tipback'");
    target.tipback = finder.castView(view, R.id.aty_sysmsg_back, "field 'tipback'");
    view = finder.findRequiredView(source, R.id.aty_sysmsg_kfbut, "field 'kfbut'");
    target.kfbut = finder.castView(view, R.id.aty_sysmsg_kfbut, "field 'kfbut'");
  }

  /**
   * After this, the activity's callbacks, such as the refresh listener and the request handlers,
   * must not touch these fields.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.srefresh = null;
    target.tipback = null;
    target.kfbut = null;
  }
}
