/*
 * Click handler that hides the activity's loading overlay when the overlay is tapped. The page
 * keeps loading behind it.
 */
package com.example.yjzh.webView;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final WebViewActivity  activity;
	
	CloseClickListener(final WebViewActivity  activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
    	activity.loadingLayout.setVisibility(View.INVISIBLE);
    }
}
