/*
 * Connects the first vote-setup screen's next label, back image and list to the activity's fields,
 * and nulls them in unbind.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SetVote1$$ViewBinder<T extends com.brarolix.community.activity.SetVote1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required id fails with the quoted field name if it is missing from the layout, and is
    // then cast to the field's type.
    view = finder.findRequiredView(source, R.id.aty_setvote1_buttonflat, "field 'nextbut'");
    target.nextbut = finder.castView(view, R.id.aty_setvote1_buttonflat, "field 'nextbut'");
    view = finder.findRequiredView(source, R.id.aty_setvote1_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_setvote1_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_setvote1_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_setvote1_lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.nextbut = null;
    target.back = null;
    target.lv = null;
  }
}
