/*
 * Binds six views of FullScreenDialog2's layout to the matching fields of the dialog. Each lookup
 * uses findRequiredView, so a missing id fails at once with a message naming the field. castView
 * checks that the view has the field's type. unbind sets all six fields to null, and the dialog
 * must not use them afterwards.
 */
package com.brarolix.community.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class FullScreenDialog2$$ViewBinder<T extends FullScreenDialog2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_main_new_old, "field 'new_old'");
    target.new_old = finder.<RelativeLayout>castView(view, R.id.aty_main_new_old, "field 'new_old'");
    view = finder.findRequiredView(source, R.id.aty_main_new_old_btn, "field 'new_old_btn'");
    target.new_old_btn = finder.<Button>castView(view, R.id.aty_main_new_old_btn, "field 'new_old_btn'");
    // Both cancel icons are bound as ImageView. The dialog shows and hides them through their
    // parent views, so each one's container needs to be the view that should vanish with it.
    view = finder.findRequiredView(source, R.id.aty_main_new_old_iv_cancle, "field 'new_old_iv_cancle'");
    target.new_old_iv_cancle = finder.<ImageView>castView(view, R.id.aty_main_new_old_iv_cancle, "field 'new_old_iv_cancle'");
    view = finder.findRequiredView(source, R.id.aty_main_new_old_temp_bg, "field 'new_old_temp_bg'");
    target.new_old_temp_bg = finder.<ImageView>castView(view, R.id.aty_main_new_old_temp_bg, "field 'new_old_temp_bg'");
    view = finder.findRequiredView(source, R.id.aty_main_new_old_tofeeddetail_bg_iv, "field 'new_old_tofeeddetail_bg'");
    target.new_old_tofeeddetail_bg = finder.<ImageView>castView(view, R.id.aty_main_new_old_tofeeddetail_bg_iv, "field 'new_old_tofeeddetail_bg'");
    view = finder.findRequiredView(source, R.id.aty_main_new_old_tofeeddetail_cancel_iv, "field 'new_old_tofeeddetail_cancel'");
    target.new_old_tofeeddetail_cancel = finder.<ImageView>castView(view, R.id.aty_main_new_old_tofeeddetail_cancel_iv, "field 'new_old_tofeeddetail_cancel'");
  }

  /**
   * The same six fields set in bind are cleared here, so after unbind any use of them in the
   * dialog throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.new_old = null;
    target.new_old_btn = null;
    target.new_old_iv_cancle = null;
    target.new_old_temp_bg = null;
    target.new_old_tofeeddetail_bg = null;
    target.new_old_tofeeddetail_cancel = null;
  }
}
