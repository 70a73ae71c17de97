/*
 * Wires NewCommunitySubmitSuccessAty's logout button and tip text to their fields through
 * ButterKnife. bind finds each view by id as required and casts it to the field type, and unbind
 * nulls both fields so the activity releases its views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NewCommunitySubmitSuccessAty$$ViewBinder<T extends com.brarolix.community.activity.NewCommunitySubmitSuccessAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_isguest_logout_btn_tv, "field 'logoutBtn'");
    target.logoutBtn = finder.castView(view, R.id.submit_isguest_logout_btn_tv, "field 'logoutBtn'");
    view = finder.findRequiredView(source, R.id.aty_newco_text, "field 'tiptext'");
    target.tiptext = finder.castView(view, R.id.aty_newco_text, "field 'tiptext'");
  }

  @Override public void unbind(T target) {
    target.logoutBtn = null;
    target.tiptext = null;
  }
}
