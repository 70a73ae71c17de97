/*
 * Binds PhotoViewPagerAty's three view fields (the pager, the save button and the dot indicator)
 * to their layout IDs for ButterKnife. Each is looked up as a required view and cast to the
 * field's type, with the quoted name reported if it is absent. unbind sets the same three fields
 * back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PhotoViewPagerAty$$ViewBinder<T extends com.brarolix.community.activity.PhotoViewPagerAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_photoviewpager_vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.aty_photoviewpager_vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aty_photoviewpager_iv_save, "field 'saveImg'");
    target.saveImg = finder.castView(view, R.id.aty_photoviewpager_iv_save, "field 'saveImg'");
    view = finder.findRequiredView(source, R.id.aty_photoviewpager_ringlet, "field 'ringlet'");
    target.ringlet = finder.castView(view, R.id.aty_photoviewpager_ringlet, "field 'ringlet'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.saveImg = null;
    target.ringlet = null;
  }
}
