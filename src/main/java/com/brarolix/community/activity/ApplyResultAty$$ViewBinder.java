/*
 * Fills six fields of an ApplyResultAty with views found in the given source, and clears the same
 * six fields on unbind. bind looks each id up with findRequiredView, which fails with the quoted
 * field description when the view is absent, then casts the view to the field's declared type
 * before assigning it.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ApplyResultAty$$ViewBinder<T extends ApplyResultAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is missing from the layout,
    // so it must stay in step with the field it describes.
    view = finder.findRequiredView(source, R.id.aty_applyresult_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_applyresult_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_applyresult_title, "field 'title'");
    target.title = finder.castView(view, R.id.aty_applyresult_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.aty_applyresult_img, "field 'resultimg'");
    target.resultimg = finder.castView(view, R.id.aty_applyresult_img, "field 'resultimg'");
    view = finder.findRequiredView(source, R.id.aty_applyresult_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.aty_applyresult_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.aty_applyresult_but1, "field 'but1'");
    target.but1 = finder.castView(view, R.id.aty_applyresult_but1, "field 'but1'");
    view = finder.findRequiredView(source, R.id.aty_applyresult_but2, "field 'but2'");
    target.but2 = finder.castView(view, R.id.aty_applyresult_but2, "field 'but2'");
  }

  /**
   * Must null exactly the fields that bind assigned; a field left out here would keep holding its
   * view after unbind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.resultimg = null;
    target.tips = null;
    target.but1 = null;
    target.but2 = null;
  }
}
