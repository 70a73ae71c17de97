/*
 * Connects AdvertAty's advert image and skip label to the views with ids advert_img and
 * advert_skip when ButterKnife.bind runs, and drops those references again on unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class AdvertAty$$ViewBinder<T extends AdvertAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advert_img, "field 'advertImg'");
    target.advertImg = finder.castView(view, R.id.advert_img, "field 'advertImg'");
    view = finder.findRequiredView(source, R.id.advert_skip, "field 'advertSkip'");
    target.advertSkip = finder.castView(view, R.id.advert_skip, "field 'advertSkip'");
  }

  /**
   * Nulls both fields so the target no longer holds the inflated views after unbinding.
   */
  @Override public void unbind(T target) {
    target.advertImg = null;
    target.advertSkip = null;
  }
}
