/*
 * A service page holding one WebView: initPagerView creates the view and initPagerData loads the
 * given URL into it, so the view must be created before the data is loaded.
 */
package com.brarolix.activity.service.pager;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示一个网页的服务站页面
 */
public class WebViewPager extends BasePager {

	private final String url;
	private WebView webView;

	public WebViewPager(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public View initPagerView() {
		webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient());
		return webView;
	}

	@Override
	public void initPagerData() {
		webView.loadUrl(url);
	}
}
