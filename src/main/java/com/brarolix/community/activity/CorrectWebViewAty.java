/*
 * Shows the page named by the intent's "url" extra under the title from its "title" extra.
 * onCreate binds the views, sets up the title bar, then builds a WebView in code, configures it
 * and adds it to the frame. The webView field is then shared by the back key handler and by
 * onDestroy, which detaches and destroys it. Links open inside the view, except tel: links, which
 * go to the system.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

public class CorrectWebViewAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.correct_webview_backbtn)
    ImageView back;
    @Bind(R.id.correct_webview_fl)
    FrameLayout webviewFL;
    @Bind(R.id.correct_webview_title)
    TextView title;
    @Bind(R.id.correct_webview_pb)
    ProgressBar pb;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_web_view_aty);
        ButterKnife.bind(this);
        initTitleBar();
        initWebView();
    }

    private void initTitleBar() {
        title.setTypeface(LLApplication.defaultTypeface);
        back.setOnClickListener(this);
        title.setText(getIntent().getStringExtra("title"));
    }

    private void initWebView() {
        // The web view is built on the application context rather than this activity, and it is
        // added to webviewFL only after its first page load has been started.
        webView = new WebView(LLApplication.appContext);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once loading passes 50 percent. For example, 60 hides it and a
                // later 30 shows it again.
                if (newProgress > 50) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: links are sent out as an ACTION_VIEW intent, and every other url is loaded
                // into this same view. Returning true tells the web view not to handle the url
                // itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
        webviewFL.addView(webView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.correct_webview_backbtn:
                // The soft keyboard is hidden using the back image's window token before the
                // activity finishes.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history, and only when none is left does
        // the key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the superclass onDestroy runs.
        destroyWebView();
        super.onDestroy();
    }

    public void destroyWebView() {
        if (webView != null) {
            // Child views are removed and the web view is detached from its parent frame before
            // destroy. The field is then nulled so a second call does nothing.
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
