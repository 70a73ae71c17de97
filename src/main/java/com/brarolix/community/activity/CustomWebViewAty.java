/*
 * Shows the page from the intent's "linkurl" extra, with an optional share action and a one-time
 * switch to a second page. onCreate copies the title, share and correction extras into fields and
 * shows or hides the share control's parent. It then builds the web view and wires the buttons.
 * The share button opens WebViewShareAty with the stored share values. The correction text loads
 * correctUrl into the same web view under correctTitle and then hides itself. onDestroy detaches
 * and destroys the web view.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class CustomWebViewAty extends BaseActivity {

    @Bind(R.id.custom_webview_fl)
    FrameLayout webviewFL;
    @Bind(R.id.custom_webview_title)
    TextView webViewTitle;
    @Bind(R.id.custom_webview_pb)
    ProgressBar pb;
    @Bind(R.id.custom_webview_backbtn)
    ImageView back_btn;
    @Bind(R.id.custom_webview_sharelink)
    ImageView sharelink;
    @Bind(R.id.custom_webview_correct)
    TextView correct;

    private WebView webView;
    /**
     * Share flag from the "canshare" extra, which defaults to 0.
     */
    private int canShare;
    private String linkUrl;
    private String shareContent;
    private String shareTitle;
    private String shareImageUrl;
    private String correctUrl;
    private String correctTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress window feature has to be requested before setContentView adds content to
        // the window.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.aty_custom_webview);
        ButterKnife.bind(this);
        webViewTitle.setTypeface(LLApplication.defaultTypeface);
        correct.setTypeface(LLApplication.defaultTypeface);
        webViewTitle.setText(getIntent().getStringExtra("title"));
        linkUrl = getIntent().getStringExtra("linkurl");
        shareImageUrl = getIntent().getStringExtra("shareimg");
        canShare = getIntent().getIntExtra("canshare", 0);
        shareContent = getIntent().getStringExtra("sharecontent");
        shareTitle = getIntent().getStringExtra("sharetitle");
        getIntent().getStringExtra("correcttext");
        correctTitle = getIntent().getStringExtra("correcttitle");
        correctUrl = getIntent().getStringExtra("correcturl");
        // With 0 the share image's parent is hidden and with any other value it is shown, so
        // anything else in that parent is hidden or shown along with it.
        if (canShare == 0) {
            ((View) sharelink.getParent()).setVisibility(View.GONE);
        } else {
            ((View) sharelink.getParent()).setVisibility(View.VISIBLE);
        }
        initWebView();
        setListeners();
    }

    private void setListeners() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when some view has focus, since without focus there
                // is no window token to pass.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    mInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                CustomWebViewAty.this.finish();
            }
        });
        sharelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the value 1 opens the share screen. For example, canshare 2 shows the share
                // image, but tapping it does nothing.
                if (canShare == 1) {
                    Intent intent = new Intent(CustomWebViewAty.this, WebViewShareAty.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("imgurl", shareImageUrl);
                    intent.putExtra("content", shareContent);
                    startActivity(intent);
                }
            }
        });
        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The correction page loads in the same web view under its own title, and the
                // correction text then hides, so it works once per screen.
                webViewTitle.setText(correctTitle);
                webView.loadUrl(correctUrl);
                correct.setVisibility(View.GONE);
            }
        });
    }

    private void initWebView() {
        webView = new WebView(LLApplication.appContext);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Zoom is enabled with built-in controls at the FAR default level, and scripts may open
        // windows without a user gesture.
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);// 设置默认缩放级别
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // The view is added to the frame before its clients are set and before the page starts
        // loading.
        webviewFL.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once loading passes 50 percent. For example, 70 hides it and 20
                // shows it.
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

                // tel: links are sent out as an ACTION_VIEW intent, and every other url loads in
                // this view. Returning true stops the web view from handling the url itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.loadUrl(linkUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the page history while any history exists. With no
        // history the key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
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
            // Child views are removed and the web view is detached from its frame before destroy.
            // The field is then nulled so a repeated call skips this block.
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
