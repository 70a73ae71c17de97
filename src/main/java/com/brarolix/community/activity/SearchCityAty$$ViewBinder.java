/*
 * Binds SearchCityAty's list view, search field and back image from the layout by id, failing with
 * the field name in the message if any is missing or of the wrong type, and clears the three
 * fields on unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SearchCityAty$$ViewBinder<T extends SearchCityAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_searchcity_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_searchcity_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.aty_searchcity_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.aty_searchcity_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.aty_searchcity_back, "field 'searchBack'");
    target.searchBack = finder.castView(view, R.id.aty_searchcity_back, "field 'searchBack'");
  }

  /**
   * Drops the three view references; must list the same fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.searchEdit = null;
    target.searchBack = null;
  }
}
