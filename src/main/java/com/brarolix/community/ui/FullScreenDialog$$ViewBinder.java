/*
 * Binds FullScreenDialog's image view to its containere field on bind, failing with the field name
 * if the view is missing, and sets the field to null on unbind.
 */
package com.brarolix.community.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class FullScreenDialog$$ViewBinder<T extends FullScreenDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_container, "field 'containere'");
    target.containere = finder.castView(view, R.id.image_container, "field 'containere'");
  }

  @Override public void unbind(T target) {
    target.containere = null;
  }
}
