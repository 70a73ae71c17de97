/*
 * Binds the four views of the web page screen into the activity's fields by resource id: a frame
 * that hosts the web view, a title, a back image and a progress bar. unbind sets each of them back
 * to null. Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CorrectWebViewAty$$ViewBinder<T extends CorrectWebViewAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.webviewFL = finder.castView((View) finder.findRequiredView(source, R.id.correct_webview_fl, "field 'webviewFL'"), R.id.correct_webview_fl, "field 'webviewFL'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.correct_webview_title, "field 'title'"), R.id.correct_webview_title, "field 'title'");
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.correct_webview_backbtn, "field 'back'"), R.id.correct_webview_backbtn, "field 'back'");
    target.pb = finder.castView((View) finder.findRequiredView(source, R.id.correct_webview_pb, "field 'pb'"), R.id.correct_webview_pb, "field 'pb'");
  }

  @Override public void unbind(T target) {
    target.webviewFL = null;
    target.title = null;
    target.back = null;
    target.pb = null;
  }
}
