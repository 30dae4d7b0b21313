/*
 * Builds a web page view that hosts can embed. It inflates a layout, hides that layout's back
 * button, sets up the WebView with no caching and with JavaScript and DOM storage, and loads the
 * URL given to the constructor. The inflated tree lives in contentView and is not a child of this
 * View, so callers add contentView to their own layout. BackNavigationListener reaches webView
 * through its package-private field.
 */
package com.example.yjzh.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.taihe.school.im.R;

public class WebViewPanel extends View{
	public View contentView;
	WebView webView;
	private Context context;
	private ImageView backButton;
	private String url = "";
	public WebViewPanel(Context context , String url) { 
		
		super(context); 
		this.context = context ;
		
		// Inflated with no parent, so the tree has no layout parameters from a container until a
		// caller attaches it.
		contentView = LayoutInflater.from(context).inflate(R.layout.webview_view, null);
		this.url = url ;
		// initViews needs both contentView and url, so it must run after they are assigned.
		this.initViews();
	}
	
    @SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
    
    	//back
    	backButton = (ImageView) contentView.findViewById(R.id.return_back_btn);
    	// The back button starts hidden, so its history-back listener only fires if other code
    	// makes the button visible.
    	backButton.setVisibility(View.GONE);
    	
    	backButton.setOnClickListener(new BackNavigationListener(this));
    	

    	webView = (WebView) contentView.findViewById(R.id.webView1);
    	webView.clearCache(true);
    	webView.clearHistory();
    	webView.setDrawingCacheEnabled(false);
    	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    	webView.getSettings().setJavaScriptEnabled(true); // 这个属性一定要先设为true否则无法调用到JavaScript
    	webView.getSettings().setDomStorageEnabled(true);
    	// Only the plain chrome client is set here, so this panel has no load-progress overlay.
    	webView.setWebChromeClient(new WebChromeClient());
    	webView.loadUrl(url);
    	
    }	
}
