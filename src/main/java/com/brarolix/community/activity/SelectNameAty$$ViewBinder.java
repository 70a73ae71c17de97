/*
 * Wires the select-name screen's views into an activity: bind looks up five view ids in the given
 * source, casts each result to its field's type and stores it on the target, and unbind clears
 * those same five fields so the activity no longer holds the views.
 */
package com.brarolix.community.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SelectNameAty$$ViewBinder<T extends SelectNameAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the given description, when the id is absent
    // from the layout, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.aty_selectname_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_selectname_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.aty_selectname_et, "field 'name'");
    target.name = finder.castView(view, R.id.aty_selectname_et, "field 'name'");
    view = finder.findRequiredView(source, R.id.aty_selectname_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_selectname_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_selectname_notv, "field 'notv'");
    target.notv = finder.castView(view, R.id.aty_selectname_notv, "field 'notv'");
    view = finder.findRequiredView(source, R.id.aty_selectname_swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.aty_selectname_swipe, "field 'swipe'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.name = null;
    target.back = null;
    target.notv = null;
    target.swipe = null;
  }
}
