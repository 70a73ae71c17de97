/*
 * Looks up AllSecondAty's back button, top bar and title text by id when ButterKnife.bind runs,
 * casting each into the matching field, and clears all three on unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class AllSecondAty$$ViewBinder<T extends AllSecondAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so the
    // bound layout must contain all three views.
    view = finder.findRequiredView(source, R.id.aty_meitemclick_iv_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_meitemclick_iv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_meitemclick_rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.aty_meitemclick_rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.aty_meitemclick_tv_top, "field 'topTv'");
    target.topTv = finder.castView(view, R.id.aty_meitemclick_tv_top, "field 'topTv'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.rl_top = null;
    target.topTv = null;
  }
}
