/*
 * Binds SaleAtyItem2's back image, list view and title text from the layout by id, each lookup
 * required and type-checked against the field, and nulls all three fields on unbind so the
 * activity stops holding its views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SaleAtyItem2$$ViewBinder<T extends SaleAtyItem2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_saleitem2_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_saleitem2_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_saleitem2_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_saleitem2_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.aty_saleitem2_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.aty_saleitem2_titletv, "field 'titletv'");
  }

  /**
   * Field order matches bind; a field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.lv = null;
    target.titletv = null;
  }
}
