/*
 * Displays a web page inside the app. The caller passes the URL, header title and optional share
 * and correction details as intent extras, and onCreate copies them into fields before building
 * the WebView. The exttype extra decides which header action is visible, and both the click
 * listeners and the page's JavaScript bridge start other activities from these values. With action
 * 1, leaving through the back image, or through the back key once page history is empty, also
 * starts MainAty. The WebView is created in code, attached to a bound FrameLayout, then detached
 * and destroyed in onDestroy.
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
import android.webkit.JavascriptInterface;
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
import com.brarolix.community.model.ShareContentBean;
import com.brarolix.community.util.GsonUtils;

/**
 * 自定义的加载HTML文件的WebViewActivity
 */
public class NewShopCustomWebViewAty extends BaseActivity {
    @Bind(R.id.custom_webview_fl)
    FrameLayout webviewFL;
    @Bind(R.id.custom_webview_title)
    TextView webViewTitle;
    /**
     * Built in initWebView rather than bound from the layout, so it is null before that call and
     * again after releaseWebView.
     */
    private WebView webView;
    @Bind(R.id.custom_webview_pb)
    ProgressBar pb;
    @Bind(R.id.custom_webview_backbtn)
    ImageView back_btn;
    @Bind(R.id.custom_webview_sharelink)
    ImageView sharelink;
    @Bind(R.id.custom_webview_correct)
    TextView correct;
    private String linkUrl;
    private String shareTitle;
    private String shareLink;
    private String shareImg;
    private String shareContent;
    private int extType;
    /**
     * Read from the action extra, defaulting to 0; value 1 makes the back image and the final back
     * key start MainAty.
     */
    private int action;
    private String correctTitle;
    private String correctUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_custom_webview);
        ButterKnife.bind(this);
        webViewTitle.setTypeface(LLApplication.defaultTypeface);
        correct.setTypeface(LLApplication.defaultTypeface);
        Intent intent = getIntent();
        // Each getStringExtra returns null when the caller left that key out, so the share and
        // correction fields may be null in the cases where their buttons stay hidden.
        String title = intent.getStringExtra("title");
        linkUrl = intent.getStringExtra("linkurl");
        shareLink = intent.getStringExtra("sharelink");
        shareImg = intent.getStringExtra("shareimg");
        shareContent = intent.getStringExtra("sharecontent");
        shareTitle = intent.getStringExtra("sharetitle");
        String correctTxt = intent.getStringExtra("correcttext");
        correctTitle = intent.getStringExtra("correcttitle");
        correctUrl = intent.getStringExtra("correcturl");
        extType = intent.getIntExtra("exttype", 0);
        action = intent.getIntExtra("action", 0);
        webViewTitle.setText(title);
        correct.setText(correctTxt);
        // exttype 1 shows the share button's parent and hides the correction text; 2 does the
        // reverse. Any other value, including the default 0 when the extra is absent, hides both.
        if (extType == 1) {
            ((View) sharelink.getParent()).setVisibility(View.VISIBLE);
            correct.setVisibility(View.GONE);
        } else if (extType == 2) {
            ((View) sharelink.getParent()).setVisibility(View.GONE);
            correct.setVisibility(View.VISIBLE);
        } else {
            ((View) sharelink.getParent()).setVisibility(View.GONE);
            correct.setVisibility(View.GONE);
        }
        // initWebView needs webviewFL bound and linkUrl set, and the listeners read the fields
        // filled above, so both run last.
        initWebView();
        initListeners();
    }

    private void initListeners() {
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyboard is hidden first. With action 1, MainAty is started through the
                // application context, which needs FLAG_ACTIVITY_NEW_TASK, and the page then
                // finishes in either case.
                if (action == 1) {
                    // 回到首页
                    startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClass(
                            LLApplication.appContext, MainAty.class));
                }
                finish();
            }
        });
        sharelink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only for extType 1, the one case in which the button's container is shown,
                // and forwards the four share extras with isfromweb set to 1.
                if (extType == 1) {
                    Intent intent = new Intent(NewShopCustomWebViewAty.this, WebViewShareAty.class);
                    intent.putExtra("url", shareLink);
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("imgurl", shareImg);
                    intent.putExtra("content", shareContent);
                    intent.putExtra("isfromweb", 1);
                    startActivity(intent);
                }
            }
        });
        correct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the correction page with the title and URL taken from the correcttitle and
                // correcturl extras.
                Intent intent = new Intent(NewShopCustomWebViewAty.this, CorrectWebViewAty.class);
                intent.putExtra("title", correctTitle);
                intent.putExtra("url", correctUrl);
                startActivity(intent);
            }
        });
    }

    private void initWebView() {
        // Created with the activity as context and later added to webviewFL, which is the parent
        // that releaseWebView removes it from.
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 设置打开方式,新页面不打开
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        // 设置带有js效果的webview
        settings.setJavaScriptEnabled(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 显示放大缩小 controler
        settings.setBuiltInZoomControls(true);
        // 设置适应手机屏幕
        settings.setUseWideViewPort(true);
        // 设置接口
        webView.addJavascriptInterface(new TestInterface(), "jscalljava");
        // 加入到FrameLayout
        webviewFL.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar once loading passes 50 percent; callbacks at 30, 60 and 100 give
                // show, hide, hide. Any value of 50 or below makes it visible again, so a new page
                // load brings it back.
                if (newProgress > 50) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }
        });

        // 设置后会一直在当前WebView中打开，并不拉起浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system through ACTION_VIEW; every other URL loads in this
                // same view. Returning true tells the WebView the URL has been handled here.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // 不拉起自带的浏览器
                return true;
            }
        });
        // 加载的链接
        webView.loadUrl(linkUrl);
    }

    /**
     * 重写OnKeyDown方法，是的返回键有回到上一个浏览历史的功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Only when there is none does the key reach
        // super.onKeyDown, with MainAty started beforehand when action is 1; other keys pass
        // straight through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (action ==1 && keyCode == KeyEvent.KEYCODE_BACK) {
            // 回到首页
            startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClass(
                    LLApplication.appContext, MainAty.class));
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the superclass teardown runs.
        releaseWebView();
        super.onDestroy();
    }

    public void releaseWebView() {
        if (webView != null) {
            // The view is detached from its parent before destroy, and the field is nulled so that
            // a repeated call does nothing.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    public class TestInterface {
        @JavascriptInterface
        public void brarolixShare(String json) {
            // The json must parse into a ShareContentBean. Its url, title, banner and content
            // become the same four extras the share button sends, with banner passed as imgurl.
            ShareContentBean bean = GsonUtils.getGson().fromJson(json, ShareContentBean.class);
            Intent intent = new Intent(NewShopCustomWebViewAty.this, WebViewShareAty.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("imgurl", bean.getBanner());
            intent.putExtra("content", bean.getContent());
            intent.putExtra("isfromweb", 1);
            startActivity(intent);
        }
}

}
