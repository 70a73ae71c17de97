/*
 * Connects the views of the third certification screen's layout to the fields of
 * MeRenZhengThreeAty, so the activity can use its buttons, image views and text views directly.
 * The activity's ButterKnife.bind call, made after setContentView, runs bind. bind fills each
 * field by looking up its view id and casting the view to the field's declared type. unbind clears
 * the same eight fields so the views are no longer referenced. The binder assigns the fields
 * directly, so they must not be private in the activity.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeRenZhengThreeAty$$ViewBinder<T extends MeRenZhengThreeAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id makes ButterKnife throw, naming the quoted field, rather
   * than leaving the field null. The cast uses the field's type, so a view class in the layout
   * that no longer matches its field fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_renzheng_three_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.me_renzheng_three_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.me_renzheng_three_zhu_guest_layout, "field 'guestLayout'");
    target.guestLayout = finder.castView(view, R.id.me_renzheng_three_zhu_guest_layout, "field 'guestLayout'");
    view = finder.findRequiredView(source, R.id.me_renzheng_three_hint_text, "field 'hintText'");
    target.hintText = finder.castView(view, R.id.me_renzheng_three_hint_text, "field 'hintText'");
    view = finder.findRequiredView(source, R.id.me_renzheng_submit_btn, "field 'subminBtn'");
    target.subminBtn = finder.castView(view, R.id.me_renzheng_submit_btn, "field 'subminBtn'");
    view = finder.findRequiredView(source, R.id.me_renzheng_updata_image, "field 'updataImage'");
    target.updataImage = finder.castView(view, R.id.me_renzheng_updata_image, "field 'updataImage'");
    view = finder.findRequiredView(source, R.id.me_renzheng_updata_image_idcard, "field 'updataImageIDCard'");
    target.updataImageIDCard = finder.castView(view, R.id.me_renzheng_updata_image_idcard, "field 'updataImageIDCard'");
    view = finder.findRequiredView(source, R.id.me_renzheng_three_zhu_previous_btn, "field 'threeZhuPreviousBtn'");
    target.threeZhuPreviousBtn = finder.castView(view, R.id.me_renzheng_three_zhu_previous_btn, "field 'threeZhuPreviousBtn'");
    view = finder.findRequiredView(source, R.id.now_select_groupid_view, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.now_select_groupid_view, "field 'groupName'");
  }

  /**
   * Nulls exactly the fields set in bind; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.guestLayout = null;
    target.hintText = null;
    target.subminBtn = null;
    target.updataImage = null;
    target.updataImageIDCard = null;
    target.threeZhuPreviousBtn = null;
    target.groupName = null;
  }
}
