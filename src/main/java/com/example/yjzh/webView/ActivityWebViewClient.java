/*
 * Keeps link navigation inside the WebView and sends message 0 to the activity's handler each time
 * a page starts loading.
 */
package com.example.yjzh.webView;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面里的链接在本界面里打开；页面开始载入时显示载入中。
 */
class ActivityWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	ActivityWebViewClient(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means the WebView does not load the URL itself, so this explicit loadUrl
		// is what opens it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.handler.sendEmptyMessage(0);
		super.onPageStarted(view, url, favicon);
	}
}
