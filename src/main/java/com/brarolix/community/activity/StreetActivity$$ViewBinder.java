/*
 * Looks up the back icon and the street ListView in the given source by resource id and stores
 * them in StreetActivity's back and listView fields. unbind clears both fields.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class StreetActivity$$ViewBinder<T extends StreetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so binding fails and names the field if the layout lacks either id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_street_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_street_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_street_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_street_lv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.listView = null;
  }
}
