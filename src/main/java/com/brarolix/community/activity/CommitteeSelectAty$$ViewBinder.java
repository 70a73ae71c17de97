/*
 * Binds the village list screen's back image and list into the activity's fields by resource id,
 * and nulls them on unbind. findRequiredView fails when a view is missing, and castView converts
 * each view to the field's declared type.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CommitteeSelectAty$$ViewBinder<T extends CommitteeSelectAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.committee_back, "field 'back'"), R.id.committee_back, "field 'back'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.committee_lv, "field 'listView'"), R.id.committee_lv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.listView = null;
  }
}
