/*
 * Click handler that finishes the given WebViewActivity and so closes the page screen.
 */
package com.example.yjzh.webView;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WebViewActivity  activity;
	
	BackClickListener(final WebViewActivity  activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
    	activity.finish();
    }
}
