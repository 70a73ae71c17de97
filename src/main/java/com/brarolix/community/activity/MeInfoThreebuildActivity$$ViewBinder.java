/*
 * Binds the three annotated views of MeInfoThreebuildActivity by resource id onto its fields and
 * clears them again in unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeInfoThreebuildActivity$$ViewBinder<T extends MeInfoThreebuildActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the id is absent from the layout,
   * and castView checks the view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.weixin_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.weixin_tips, "field 'weixin_tips'"), R.id.weixin_tips, "field 'weixin_tips'");
    target.weixin_checkbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.weixin_cb, "field 'weixin_checkbox'"), R.id.weixin_cb, "field 'weixin_checkbox'");
    target.ll_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.me_threebinding_btn_back, "field 'll_back'"), R.id.me_threebinding_btn_back, "field 'll_back'");
  }

  /**
   * Nulling the fields releases the view references held by the target.
   */
  @Override public void unbind(T target) {
    target.weixin_tips = null;
    target.weixin_checkbox = null;
    target.ll_back = null;
  }
}
