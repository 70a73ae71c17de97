/*
 * Gives the key-free open activity its four view fields: three TextViews and an ImageView. unbind
 * sets the same four fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyFreeOpenAty$$ViewBinder<T extends com.brarolix.community.activity.KeyFreeOpenAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with its "field '...'" text if the id is missing from source or the
   * view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.open = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_key_free_open, "field 'open'"), R.id.aty_key_free_open, "field 'open'");
    target.back = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_key_free_back, "field 'back'"), R.id.aty_key_free_back, "field 'back'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_key_free_title, "field 'title'"), R.id.aty_key_free_title, "field 'title'");
    target.tv = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_key_free_tv, "field 'tv'"), R.id.aty_key_free_tv, "field 'tv'");
  }

  /**
   * After this call open, back, title and tv are null.
   */
  @Override public void unbind(T target) {
    target.open = null;
    target.back = null;
    target.title = null;
    target.tv = null;
  }
}
