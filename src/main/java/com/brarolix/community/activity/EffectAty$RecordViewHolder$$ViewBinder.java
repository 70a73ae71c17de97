/*
 * Binds the four views of one score record row into a RecordViewHolder: the description, the
 * amount, the nested detail list and the expand arrow. It clears them again on unbind.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class EffectAty$RecordViewHolder$$ViewBinder<T extends EffectAty.RecordViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through the RecordViewHolder constructor with a newly inflated record row; a missing
   * id fails the lookup with an error that names the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_effect_item01_name, "field 'effname'");
    target.effname = finder.castView(view, R.id.aty_effect_item01_name, "field 'effname'");
    view = finder.findRequiredView(source, R.id.aty_effect_item01_num, "field 'effnum'");
    target.effnum = finder.castView(view, R.id.aty_effect_item01_num, "field 'effnum'");
    view = finder.findRequiredView(source, R.id.aty_effect_item01_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_effect_item01_lv, "field 'lv'");
    // The status id fills the field named imageView, which EffectAty uses as the open/closed arrow
    // of the record row.
    view = finder.findRequiredView(source, R.id.aty_effect_item01_status, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.aty_effect_item01_status, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.effname = null;
    target.effnum = null;
    target.lv = null;
    target.imageView = null;
  }
}
