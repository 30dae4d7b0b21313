/*
 * Watches the page's load progress. At 100 it sends message 1 to the activity's handler, which
 * hides the loading overlay on the UI thread.
 */
package com.example.yjzh.webView;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final WebViewActivity  activity;
	
	ProgressChromeClient(final WebViewActivity  activity){
		super();
		this.activity = activity;
	}
    public void onProgressChanged(WebView view, int progress) {
        // Progress values below 100 trigger no message, so the overlay stays in its current state
        // until the load completes.
        if (progress == 100) {
        	activity.handler.sendEmptyMessage(1);// 如果全部载入,隐藏进度对话框
        }
        super.onProgressChanged(view, progress);
    }
}
