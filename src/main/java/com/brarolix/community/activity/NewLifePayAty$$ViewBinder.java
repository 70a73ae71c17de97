/*
 * Connects a NewLifePayAty instance to its layout: bind looks up nine views by id in the given
 * source and stores each, cast to the field's type, in the matching field, and unbind clears the
 * same nine fields. bind must run once the layout holding these ids is in place, since every
 * lookup is required.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NewLifePayAty$$ViewBinder<T extends NewLifePayAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout stops binding with a message
    // naming the field in quotes, and castView fails the same way if the view's type does not
    // match the field.
    view = finder.findRequiredView(source, R.id.aty_newlifepay_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_newlifepay_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_title, "field 'title'");
    target.title = finder.castView(view, R.id.aty_newlifepay_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.aty_newlifepay_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_next, "field 'nextbut'");
    target.nextbut = finder.castView(view, R.id.aty_newlifepay_next, "field 'nextbut'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_number, "field 'number'");
    target.number = finder.castView(view, R.id.aty_newlifepay_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_scity, "field 'scity'");
    target.scity = finder.castView(view, R.id.aty_newlifepay_scity, "field 'scity'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_scomp, "field 'scomp'");
    target.scomp = finder.castView(view, R.id.aty_newlifepay_scomp, "field 'scomp'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_scityname, "field 'cityname'");
    target.cityname = finder.castView(view, R.id.aty_newlifepay_scityname, "field 'cityname'");
    view = finder.findRequiredView(source, R.id.aty_newlifepay_scompname, "field 'compname'");
    target.compname = finder.castView(view, R.id.aty_newlifepay_scompname, "field 'compname'");
  }

  /**
   * Sets every field bound above back to null, so the activity no longer holds references to its
   * views; the field list must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tip = null;
    target.nextbut = null;
    target.number = null;
    target.scity = null;
    target.scomp = null;
    target.cityname = null;
    target.compname = null;
  }
}
