/*
 * Binds the six views of the general web page screen into the activity's fields by resource id:
 * the frame hosting the web view, the title, the progress bar, the back image, the share image and
 * the correction text. Each view is required, so a layout lacking any of these ids fails at bind
 * time.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CustomWebViewAty$$ViewBinder<T extends CustomWebViewAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.webviewFL = finder.castView((View) finder.findRequiredView(source, R.id.custom_webview_fl, "field 'webviewFL'"), R.id.custom_webview_fl, "field 'webviewFL'");
    target.webViewTitle = finder.castView((View) finder.findRequiredView(source, R.id.custom_webview_title, "field 'webViewTitle'"), R.id.custom_webview_title, "field 'webViewTitle'");
    target.pb = finder.castView((View) finder.findRequiredView(source, R.id.custom_webview_pb, "field 'pb'"), R.id.custom_webview_pb, "field 'pb'");
    target.back_btn = finder.castView((View) finder.findRequiredView(source, R.id.custom_webview_backbtn, "field 'back_btn'"), R.id.custom_webview_backbtn, "field 'back_btn'");
    target.sharelink = finder.castView((View) finder.findRequiredView(source, R.id.custom_webview_sharelink, "field 'sharelink'"), R.id.custom_webview_sharelink, "field 'sharelink'");
    target.correct = finder.castView((View) finder.findRequiredView(source, R.id.custom_webview_correct, "field 'correct'"), R.id.custom_webview_correct, "field 'correct'");
  }

  /**
   * unbind nulls every field, so the activity holds no view references afterward.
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
