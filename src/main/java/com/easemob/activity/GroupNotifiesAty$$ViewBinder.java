/*
 * Fills the group notice screen's message list and empty-state text from the layout by id in bind,
 * and clears both to null in unbind. A missing id makes bind fail through findRequiredView.
 */
package com.easemob.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupNotifiesAty$$ViewBinder<T extends GroupNotifiesAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_notify, "field 'no_notify'");
    target.no_notify = finder.castView(view, R.id.no_notify, "field 'no_notify'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.no_notify = null;
  }
}
