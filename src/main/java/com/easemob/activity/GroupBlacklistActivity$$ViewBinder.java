/*
 * Binds GroupBlacklistActivity's list, title and empty-state text views onto its fields by
 * resource id, failing when source lacks any of them. unbind nulls all three so the activity drops
 * its view references.
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupBlacklistActivity$$ViewBinder<T extends GroupBlacklistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.group_blacklist_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.group_blacklist_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_null_tv, "field 'nullTv'");
    target.nullTv = finder.castView(view, R.id.text_null_tv, "field 'nullTv'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.title = null;
    target.nullTv = null;
  }
}
