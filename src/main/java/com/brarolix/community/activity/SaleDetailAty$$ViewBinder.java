/*
 * Copies seven views from a layout into the matching fields of a SaleDetailAty and clears them
 * again. bind() looks up each view by resource id and casts it to the field's type. unbind() nulls
 * the same seven fields, so the two lists must change together whenever a bound field is added or
 * removed.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomHeaderListView;

public class SaleDetailAty$$ViewBinder<T extends SaleDetailAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails when the id is absent from source, quoting
   * the field text in its message. castView converts the found View to the field's declared type,
   * such as CustomHeaderListView for listView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_saledetail_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_saledetail_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.aty_saledetail_chattip, "field 'chattip'");
    target.chattip = finder.castView(view, R.id.aty_saledetail_chattip, "field 'chattip'");
    view = finder.findRequiredView(source, R.id.aty_saledetail_more, "field 'more'");
    target.more = finder.castView(view, R.id.aty_saledetail_more, "field 'more'");
    view = finder.findRequiredView(source, R.id.aty_saledetail_comment, "field 'commentbtn'");
    target.commentbtn = finder.castView(view, R.id.aty_saledetail_comment, "field 'commentbtn'");
    view = finder.findRequiredView(source, R.id.aty_saledetail_chatll, "field 'chatll'");
    target.chatll = finder.castView(view, R.id.aty_saledetail_chatll, "field 'chatll'");
    view = finder.findRequiredView(source, R.id.aty_saledetail_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_saledetail_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_saledetail_commentll, "field 'commentll'");
    target.commentll = finder.castView(view, R.id.aty_saledetail_commentll, "field 'commentll'");
  }

  /**
   * Drops every reference set in bind(), so the target no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.chattip = null;
    target.more = null;
    target.commentbtn = null;
    target.chatll = null;
    target.back = null;
    target.commentll = null;
  }
}
