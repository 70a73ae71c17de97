/*
 * Binds SearchLifePayAty's five views by id: the back image, the empty-order image, the payment
 * number and title texts, and the record list. Each lookup is required and cast to the field's
 * type, so a missing id or mismatched view type fails with the field named in the message; unbind
 * sets all five fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SearchLifePayAty$$ViewBinder<T extends SearchLifePayAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_searchlifepay_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_searchlifepay_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_searchlifepay_null, "field 'orderNull'");
    target.orderNull = finder.castView(view, R.id.aty_searchlifepay_null, "field 'orderNull'");
    view = finder.findRequiredView(source, R.id.aty_searchlifepay_number, "field 'paynumber'");
    target.paynumber = finder.castView(view, R.id.aty_searchlifepay_number, "field 'paynumber'");
    view = finder.findRequiredView(source, R.id.aty_searchlifepay_title, "field 'paytitle'");
    target.paytitle = finder.castView(view, R.id.aty_searchlifepay_title, "field 'paytitle'");
    view = finder.findRequiredView(source, R.id.aty_searchlifepay_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_searchlifepay_list, "field 'listView'");
  }

  /**
   * Keeps the activity from holding its views after unbind; must mirror the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.orderNull = null;
    target.paynumber = null;
    target.paytitle = null;
    target.listView = null;
  }
}
