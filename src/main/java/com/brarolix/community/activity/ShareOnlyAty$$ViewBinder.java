/*
 * Copies each of the six share-panel views from the inflated layout into the matching field of a
 * ShareOnlyAty, and clears those fields again on unbind. findRequiredView fails when an ID is
 * absent, so the layout must keep every one of these IDs, and castView converts the found View to
 * each field's declared type.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ShareOnlyAty$$ViewBinder<T extends ShareOnlyAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and is what the failure message reports if the view
    // is missing or of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.aty_share_only_cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.aty_share_only_cancle, "field 'cancle'");
    view = (View) finder.findRequiredView(source, R.id.aty_share_only_nullspace, "field 'nullspace'");
    // nullspace is declared as a plain View, so it is assigned without a cast.
    target.nullspace = view;
    view = (View) finder.findRequiredView(source, R.id.aty_share_only_qq, "field 'qq_share'");
    target.qq_share = finder.castView(view, R.id.aty_share_only_qq, "field 'qq_share'");
    view = (View) finder.findRequiredView(source, R.id.aty_share_only_weixin, "field 'weixin_share'");
    target.weixin_share = finder.castView(view, R.id.aty_share_only_weixin, "field 'weixin_share'");
    view = (View) finder.findRequiredView(source, R.id.aty_share_only_circle, "field 'circle_share'");
    target.circle_share = finder.castView(view, R.id.aty_share_only_circle, "field 'circle_share'");
    view = (View) finder.findRequiredView(source, R.id.aty_share_only_sina, "field 'sina_share'");
    target.sina_share = finder.castView(view, R.id.aty_share_only_sina, "field 'sina_share'");
  }

  @Override public void unbind(T target) {
    // Drops the target's references to the views; any use of these fields after unbind would find
    // null.
    target.cancle = null;
    target.nullspace = null;
    target.qq_share = null;
    target.weixin_share = null;
    target.circle_share = null;
    target.sina_share = null;
  }
}
