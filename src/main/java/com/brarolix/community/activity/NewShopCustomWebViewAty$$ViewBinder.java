/*
 * Fills the web-page activity's six view fields from its layout by id and clears them in unbind.
 * bind must run, through ButterKnife.bind after setContentView, before onCreate touches
 * webViewTitle or correct. A missing id, or a view of another type, stops binding with an error
 * naming the field.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NewShopCustomWebViewAty$$ViewBinder<T extends com.brarolix.community.activity.NewShopCustomWebViewAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_webview_fl, "field 'webviewFL'");
    target.webviewFL = finder.castView(view, R.id.custom_webview_fl, "field 'webviewFL'");
    view = finder.findRequiredView(source, R.id.custom_webview_title, "field 'webViewTitle'");
    target.webViewTitle = finder.castView(view, R.id.custom_webview_title, "field 'webViewTitle'");
    view = finder.findRequiredView(source, R.id.custom_webview_pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.custom_webview_pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.custom_webview_backbtn, "field 'back_btn'");
    target.back_btn = finder.castView(view, R.id.custom_webview_backbtn, "field 'back_btn'");
    view = finder.findRequiredView(source, R.id.custom_webview_sharelink, "field 'sharelink'");
    target.sharelink = finder.castView(view, R.id.custom_webview_sharelink, "field 'sharelink'");
    view = finder.findRequiredView(source, R.id.custom_webview_correct, "field 'correct'");
    target.correct = finder.castView(view, R.id.custom_webview_correct, "field 'correct'");
  }

  /**
   * Nulls exactly the six fields that bind assigned. webView is not among them because the
   * activity builds it in code and releases it itself.
   */
  @Override public void unbind(T target) {
    target.webviewFL = null;
    target.webViewTitle = null;
    target.pb = null;
    target.back_btn = null;
    target.sharelink = null;
    target.correct = null;
  }
}
