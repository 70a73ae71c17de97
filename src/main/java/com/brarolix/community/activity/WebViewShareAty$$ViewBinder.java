/*
 * Wires the share panel's inflated views into the matching fields of a WebViewShareAty and clears
 * those fields on unbind. For each id, bind looks the view up in source and then casts it to the
 * field's declared type. The quoted field name labels the error raised when a required view is
 * missing. The four divider lines are assigned without a cast because their fields are plain View.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class WebViewShareAty$$ViewBinder<T extends WebViewShareAty> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is the activity itself. Every lookup here is required, so a layout
   * lacking any of these ids makes binding fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_share_iscollection, "field 'goneBut1'");
    target.goneBut1 = finder.castView(view, R.id.aty_share_iscollection, "field 'goneBut1'");
    view = finder.findRequiredView(source, R.id.aty_share_settop, "field 'goneBut2'");
    target.goneBut2 = finder.castView(view, R.id.aty_share_settop, "field 'goneBut2'");
    view = finder.findRequiredView(source, R.id.aty_share_setgood, "field 'goneBut4'");
    target.goneBut4 = finder.castView(view, R.id.aty_share_setgood, "field 'goneBut4'");
    view = finder.findRequiredView(source, R.id.aty_share_iscollection_line, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.aty_share_settop_line, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.aty_share_report_line, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.aty_share_setgood_line, "field 'line4'");
    target.line4 = view;
    view = finder.findRequiredView(source, R.id.aty_share_report, "field 'goneBut3'");
    target.goneBut3 = finder.castView(view, R.id.aty_share_report, "field 'goneBut3'");
    view = finder.findRequiredView(source, R.id.aty_share_cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.aty_share_cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.aty_share_qq, "field 'qqShare'");
    target.qqShare = finder.castView(view, R.id.aty_share_qq, "field 'qqShare'");
    view = finder.findRequiredView(source, R.id.aty_share_weixin, "field 'wechatShare'");
    target.wechatShare = finder.castView(view, R.id.aty_share_weixin, "field 'wechatShare'");
    view = finder.findRequiredView(source, R.id.aty_share_circle, "field 'friendShare'");
    target.friendShare = finder.castView(view, R.id.aty_share_circle, "field 'friendShare'");
    view = finder.findRequiredView(source, R.id.aty_share_sina, "field 'sinaShare'");
    target.sinaShare = finder.castView(view, R.id.aty_share_sina, "field 'sinaShare'");
  }

  /**
   * Nulls every field set in bind, so the target no longer holds the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.goneBut1 = null;
    target.goneBut2 = null;
    target.goneBut4 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.goneBut3 = null;
    target.cancle = null;
    target.qqShare = null;
    target.wechatShare = null;
    target.friendShare = null;
    target.sinaShare = null;
  }
}
