/*
 * Connects the vote-options screen's back image, add button, next label, option list and title
 * field to the activity's fields. unbind nulls all five.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SetVote2$$ViewBinder<T extends com.brarolix.community.activity.SetVote2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails with the quoted field name. castView then casts to the field's declared
    // type, so the layout's title view must be an EditText and its add view a Button.
    view = finder.findRequiredView(source, R.id.aty_setvote2_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_setvote2_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_setvote2_add, "field 'addItem'");
    target.addItem = finder.castView(view, R.id.aty_setvote2_add, "field 'addItem'");
    view = finder.findRequiredView(source, R.id.aty_setvote2_buttonflat, "field 'nextbut'");
    target.nextbut = finder.castView(view, R.id.aty_setvote2_buttonflat, "field 'nextbut'");
    view = finder.findRequiredView(source, R.id.aty_setvote2_lv, "field 'itemListView'");
    target.itemListView = finder.castView(view, R.id.aty_setvote2_lv, "field 'itemListView'");
    view = finder.findRequiredView(source, R.id.aty_setvote2_title, "field 'voteTitle'");
    target.voteTitle = finder.castView(view, R.id.aty_setvote2_title, "field 'voteTitle'");
  }

  @Override
  public void unbind(T target) {
    // Releasing the references lets the views be collected after the activity ends.
    target.back = null;
    target.addItem = null;
    target.nextbut = null;
    target.itemListView = null;
    target.voteTitle = null;
  }
}
