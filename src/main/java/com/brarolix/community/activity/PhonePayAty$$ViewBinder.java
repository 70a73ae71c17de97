/*
 * Copies the screen's views out of an inflated layout into the fields of a PhonePayAty and clears
 * them again. bind looks up each view by its id with findRequiredView, which throws when the id is
 * absent, then casts it to the field's declared type. unbind nulls the same eighteen fields. bind
 * must run before the activity touches these fields, and after unbind they are null again.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.MyGridView;

/**
 * Generic over T so that subclasses of PhonePayAty get the same bindings; the fields are
 * package-private, so this class in the same package can assign them directly.
 */
public class PhonePayAty$$ViewBinder<T extends PhonePayAty> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, such as the activity or a view; each field's
   * description string is used only in the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_phonepay_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_phonepay_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_history, "field 'history'");
    target.history = finder.castView(view, R.id.aty_phonepay_history, "field 'history'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_gv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.aty_phonepay_gv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_phonenumber, "field 'phonenumber'");
    target.phonenumber = finder.castView(view, R.id.aty_phonepay_phonenumber, "field 'phonenumber'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_carprice, "field 'carprice'");
    target.carprice = finder.castView(view, R.id.aty_phonepay_carprice, "field 'carprice'");
    // The description here is empty, so a failure for numtip would report no field name.
    view = finder.findRequiredView(source, R.id.aty_phonepay_numtip, "");
    target.numtip = finder.castView(view, R.id.aty_phonepay_numtip, "");
    view = finder.findRequiredView(source, R.id.aty_phonepay_couponprice, "field 'couponprice'");
    target.couponprice = finder.castView(view, R.id.aty_phonepay_couponprice, "field 'couponprice'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_finalprice, "field 'finalprice'");
    target.finalprice = finder.castView(view, R.id.aty_phonepay_finalprice, "field 'finalprice'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_couponll, "field 'couponll'");
    target.couponll = finder.castView(view, R.id.aty_phonepay_couponll, "field 'couponll'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_coupontv, "field 'coupontv'");
    target.coupontv = finder.castView(view, R.id.aty_phonepay_coupontv, "field 'coupontv'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_commit, "field 'commitorder'");
    target.commitorder = finder.castView(view, R.id.aty_phonepay_commit, "field 'commitorder'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_tellcharge, "field 'tellcharge'");
    target.tellcharge = finder.castView(view, R.id.aty_phonepay_tellcharge, "field 'tellcharge'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_flow, "field 'flow'");
    target.flow = finder.castView(view, R.id.aty_phonepay_flow, "field 'flow'");
    // The two divider lines are kept as plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.aty_phonepay_line_left, "field 'leftline'");
    target.leftline = view;
    view = finder.findRequiredView(source, R.id.aty_phonepay_line_right, "field 'rightline'");
    target.rightline = view;
    view = finder.findRequiredView(source, R.id.aty_phonepay_flow_note, "field 'flownote'");
    target.flownote = finder.castView(view, R.id.aty_phonepay_flow_note, "field 'flownote'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_flow_note_ll, "field 'flownotell'");
    target.flownotell = finder.castView(view, R.id.aty_phonepay_flow_note_ll, "field 'flownotell'");
    view = finder.findRequiredView(source, R.id.aty_phonepay_flow_ll, "field 'flowtitlell'");
    target.flowtitlell = finder.castView(view, R.id.aty_phonepay_flow_ll, "field 'flowtitlell'");
  }

  /**
   * Clears every field that bind set, so the target no longer refers to its views; it does not
   * remove the listeners or adapters that the activity attached.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.history = null;
    target.gridView = null;
    target.phonenumber = null;
    target.carprice = null;
    target.numtip = null;
    target.couponprice = null;
    target.finalprice = null;
    target.couponll = null;
    target.coupontv = null;
    target.commitorder = null;
    target.tellcharge = null;
    target.flow = null;
    target.leftline = null;
    target.rightline = null;
    target.flownote = null;
    target.flownotell = null;
    target.flowtitlell = null;
  }
}
