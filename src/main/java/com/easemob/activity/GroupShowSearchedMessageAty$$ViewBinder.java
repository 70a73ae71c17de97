/*
 * Looks up the list view and the title text view in the source by their ids, casts them and stores
 * them in the activity's fields; unbind sets both fields back to null.
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupShowSearchedMessageAty$$ViewBinder<T extends GroupShowSearchedMessageAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description used if the required view cannot be found.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.name, "field 'title_name'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.title_name = null;
  }
}
