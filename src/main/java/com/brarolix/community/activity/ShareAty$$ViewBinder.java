/*
 * Binds the sixteen views of the share screen onto the matching package-visible fields of a
 * ShareAty, and clears them again. bind looks up each view by its resource id through the
 * ButterKnife finder, which reports a missing required view using the quoted field description,
 * then casts it to the field's declared type. unbind sets every one of those same fields back to
 * null. bind has to run after the layout is set and before the activity touches any field.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ShareAty$$ViewBinder<T extends ShareAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each field is assigned straight after
    // its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.aty_share_iscollection, "field 'collection'");
    target.collection = finder.castView(view, R.id.aty_share_iscollection, "field 'collection'");
    view = finder.findRequiredView(source, R.id.aty_share_mainll, "field 'mainll'");
    target.mainll = finder.castView(view, R.id.aty_share_mainll, "field 'mainll'");
    view = finder.findRequiredView(source, R.id.aty_share_firstll, "field 'firstll'");
    target.firstll = finder.castView(view, R.id.aty_share_firstll, "field 'firstll'");
    view = finder.findRequiredView(source, R.id.aty_share_secondll, "field 'secondll'");
    target.secondll = finder.castView(view, R.id.aty_share_secondll, "field 'secondll'");
    view = finder.findRequiredView(source, R.id.aty_share_report, "field 'report'");
    target.report = finder.castView(view, R.id.aty_share_report, "field 'report'");
    view = finder.findRequiredView(source, R.id.aty_share_del, "field 'del'");
    target.del = finder.castView(view, R.id.aty_share_del, "field 'del'");
    view = finder.findRequiredView(source, R.id.aty_share_settop, "field 'top'");
    target.top = finder.castView(view, R.id.aty_share_settop, "field 'top'");
    view = finder.findRequiredView(source, R.id.aty_share_setgood, "field 'good'");
    target.good = finder.castView(view, R.id.aty_share_setgood, "field 'good'");
    view = finder.findRequiredView(source, R.id.aty_share_cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.aty_share_cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.aty_share_nullspace, "field 'nullspace'");
    // nullspace is declared as a plain View, so no cast is needed and the found view is stored as
    // is.
    target.nullspace = view;
    view = finder.findRequiredView(source, R.id.aty_share_qq, "field 'qq_share'");
    target.qq_share = finder.castView(view, R.id.aty_share_qq, "field 'qq_share'");
    view = finder.findRequiredView(source, R.id.aty_share_weixin, "field 'weixin_share'");
    target.weixin_share = finder.castView(view, R.id.aty_share_weixin, "field 'weixin_share'");
    view = finder.findRequiredView(source, R.id.aty_share_circle, "field 'circle_share'");
    target.circle_share = finder.castView(view, R.id.aty_share_circle, "field 'circle_share'");
    view = finder.findRequiredView(source, R.id.aty_share_sina, "field 'sina_share'");
    target.sina_share = finder.castView(view, R.id.aty_share_sina, "field 'sina_share'");
    view = finder.findRequiredView(source, R.id.share_title_tv, "field 'shareTitleTv'");
    target.shareTitleTv = finder.castView(view, R.id.share_title_tv, "field 'shareTitleTv'");
    view = finder.findRequiredView(source, R.id.share_content_ll, "field 'shareContentLl'");
    target.shareContentLl = finder.castView(view, R.id.share_content_ll, "field 'shareContentLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views; any later use of these
    // fields on the target then meets null.
    target.collection = null;
    target.mainll = null;
    target.firstll = null;
    target.secondll = null;
    target.report = null;
    target.del = null;
    target.top = null;
    target.good = null;
    target.cancle = null;
    target.nullspace = null;
    target.qq_share = null;
    target.weixin_share = null;
    target.circle_share = null;
    target.sina_share = null;
    target.shareTitleTv = null;
    target.shareContentLl = null;
  }
}
