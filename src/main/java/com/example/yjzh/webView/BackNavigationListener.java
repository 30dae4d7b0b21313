/*
 * Click handler that moves the panel's WebView back one history entry. When there is no earlier
 * entry the click does nothing, and exceptions are printed rather than thrown.
 */
package com.example.yjzh.webView;

import android.view.View;

class BackNavigationListener implements View.OnClickListener {

	final WebViewPanel panel;
	
	BackNavigationListener(final WebViewPanel panel){
		this.panel = panel;
	}
    @Override
    public void onClick(View v) {
        // 返回前一个页面
    	try{
    		if (panel.webView.canGoBack()) {
    			panel.webView.goBack();
			}
    	}catch (Exception e) {
			e.printStackTrace();
		}
        
    }
}
