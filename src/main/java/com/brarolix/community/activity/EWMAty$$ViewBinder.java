/*
 * ButterKnife binder for EWMAty. bind finds three required views in the source by id, casts each
 * one to its field's type and assigns it to the target activity, and it fails if any view is
 * absent. unbind sets the same three fields to null so the activity no longer holds the views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class EWMAty$$ViewBinder<T extends EWMAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ewm_tv, "field 'ewm_tv'");
    target.ewm_tv = finder.castView(view, R.id.ewm_tv, "field 'ewm_tv'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_commitorder_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_commitorder_titletv, "field 'title'");
    target.title = finder.castView(view, R.id.aty_commitorder_titletv, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.ewm_tv = null;
    target.back = null;
    target.title = null;
  }
}
