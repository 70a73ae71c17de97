/*
 * Fills the five view fields of the search "show more" activity by looking up each required view
 * by its layout id and casting it to the field's type, then sets the same five fields back to null
 * on unbind. The quoted field description is what the Finder uses to name the field when a view
 * cannot be found or cast.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomHeaderListView;

public class BrarolixSearchShowMoreContentAty$$ViewBinder<T extends BrarolixSearchShowMoreContentAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView fails when the id is absent from the source,
    // and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.loulisearch_listiew, "field 'postLv'");
    target.postLv = finder.castView(view, R.id.loulisearch_listiew, "field 'postLv'");
    view = finder.findRequiredView(source, R.id.loulisearch_listiew_neighbor, "field 'neighborLv'");
    target.neighborLv = finder.castView(view, R.id.loulisearch_listiew_neighbor, "field 'neighborLv'");
    view = finder.findRequiredView(source, R.id.loulisearch_listiew_group, "field 'groupLv'");
    target.groupLv = finder.castView(view, R.id.loulisearch_listiew_group, "field 'groupLv'");
    view = finder.findRequiredView(source, R.id.aty_loulisearch_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_loulisearch_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_loulisearch_title, "field 'titil'");
    target.titil = finder.castView(view, R.id.aty_loulisearch_title, "field 'titil'");
  }

  @Override public void unbind(T target) {
    target.postLv = null;
    target.neighborLv = null;
    target.groupLv = null;
    target.back = null;
    target.titil = null;
  }
}
