/*
 * Shows a titled page in a WebView. The title and URL come from the launching Intent. Caching is
 * switched off, and JavaScript and DOM storage are switched on. ProgressChromeClient reports load
 * progress through the activity's handler, which toggles loadingLayout. The back button finishes
 * the activity, and tapping the overlay hides it.
 */
package com.example.yjzh.webView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class WebViewActivity extends BaseActivity{
	RelativeLayout loadingLayout;
	//Handler for this activity
	Handler handler = new WebViewHandler(this);
	
	/**
	 * Package-private so the listener and handler classes in this package can reach the activity's
	 * fields.
	 */
	View.OnClickListener backListener = new BackClickListener(this);
	
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.webview_layout);
    	
    	// getStringExtra returns null for a missing extra, so the title and the URL may both be
    	// null here.
    	String title = getIntent().getStringExtra("title");
    	String url = getIntent().getStringExtra("url");
    	((TextView)findViewById(R.id.tv_title)).setText(title);
    	((ImageView)findViewById(R.id.btn_left)).setOnClickListener(backListener);
    	
    	loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
    	loadingLayout.setOnClickListener(new CloseClickListener(this));
    	
    	WebView web = (WebView) findViewById(R.id.webView1);
    	// Cache and history are cleared and caching is disabled, so each opening fetches the page
    	// fresh.
    	web.clearCache(true);
    	web.clearHistory();
    	web.setDrawingCacheEnabled(false);
    	web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	web.getSettings().setJavaScriptEnabled(true); // 这个属性一定要先设为true否则无法调用到JavaScript
    	web.getSettings().setDomStorageEnabled(true);
    	web.setWebChromeClient(new WebChromeClient());
    	web.loadUrl(url);
    	// This replaces the plain chrome client set above. Progress callbacks arrive after
    	// onCreate returns, so ProgressChromeClient is the one that receives them.
    	web.setWebChromeClient(new ProgressChromeClient(this));
    	web.setWebViewClient(new ActivityWebViewClient(this));
    }	
}
