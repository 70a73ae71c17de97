/*
 * Binds OfficialAccountAty's list, empty-state layout and back image to their fields by id, and
 * findRequiredView fails if the layout lacks any of them. unbind nulls all three fields so the
 * activity no longer references the views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class OfficialAccountAty$$ViewBinder<T extends OfficialAccountAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_official_lv, "field 'aty_official_lv'");
    target.aty_official_lv = finder.castView(view, R.id.aty_official_lv, "field 'aty_official_lv'");
    view = finder.findRequiredView(source, R.id.aty_official_null_rl, "field 'aty_official_null_rl'");
    target.aty_official_null_rl = finder.castView(view, R.id.aty_official_null_rl, "field 'aty_official_null_rl'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
  }

  /**
   * Must clear the same fields that bind sets, and stay in step with any field added there.
   */
  @Override public void unbind(T target) {
    target.aty_official_lv = null;
    target.aty_official_null_rl = null;
    target.back_iv = null;
  }
}
