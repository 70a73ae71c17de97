/*
 * Wires PhonepayResultAty's six annotated view fields to their layout IDs for ButterKnife. bind
 * looks up each ID as a required view and casts it to the field's declared type. The quoted field
 * name goes into the error ButterKnife raises when a view is missing. unbind clears the same
 * fields. These IDs must stay in step with the @Bind annotations in PhonepayResultAty.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PhonepayResultAty$$ViewBinder<T extends com.brarolix.community.activity.PhonepayResultAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_phonepayresult_tv, "field 'result'");
    target.result = finder.castView(view, R.id.aty_phonepayresult_tv, "field 'result'");
    view = finder.findRequiredView(source, R.id.aty_phonepayresult_title, "field 'title'");
    target.title = finder.castView(view, R.id.aty_phonepayresult_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.aty_phonepayresult_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_phonepayresult_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_phonepayresult_icon, "field 'resulticon'");
    target.resulticon = finder.castView(view, R.id.aty_phonepayresult_icon, "field 'resulticon'");
    view = finder.findRequiredView(source, R.id.aty_phonepayresult_continue, "field 'continuepay'");
    target.continuepay = finder.castView(view, R.id.aty_phonepayresult_continue, "field 'continuepay'");
    view = finder.findRequiredView(source, R.id.aty_phonepayresult_order, "field 'toorder'");
    target.toorder = finder.castView(view, R.id.aty_phonepayresult_order, "field 'toorder'");
  }

  /**
   * Nulls exactly the six fields that bind set, so the activity drops its references to the
   * inflated views.
   */
  @Override public void unbind(T target) {
    target.result = null;
    target.title = null;
    target.back = null;
    target.resulticon = null;
    target.continuepay = null;
    target.toorder = null;
  }
}
