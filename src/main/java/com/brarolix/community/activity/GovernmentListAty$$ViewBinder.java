/*
 * Finds the organisation list view, the empty-state layout and the back icon by id in the source,
 * casts each to its field type and stores it on the target. Each lookup is required. unbind clears
 * the same three fields.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GovernmentListAty$$ViewBinder<T extends com.brarolix.community.activity.GovernmentListAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.aty_government_lv = finder.castView((View) finder.findRequiredView(source, R.id.aty_government_lv, "field 'aty_government_lv'"), R.id.aty_government_lv, "field 'aty_government_lv'");
    target.aty_government_null_rl = finder.castView((View) finder.findRequiredView(source, R.id.aty_government_null_rl, "field 'aty_government_null_rl'"), R.id.aty_government_null_rl, "field 'aty_government_null_rl'");
    target.back_iv = finder.castView((View) finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'"), R.id.back_iv, "field 'back_iv'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, the target's views must be bound again before use.
    target.aty_government_lv = null;
    target.aty_government_null_rl = null;
    target.back_iv = null;
  }
}
