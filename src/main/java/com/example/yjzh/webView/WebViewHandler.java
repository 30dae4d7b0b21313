/*
 * Runs on the activity's thread and maps message codes to the loading overlay's visibility.
 * ProgressChromeClient sends code 1 when a page finishes loading.
 */
package com.example.yjzh.webView;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebViewHandler extends Handler {

	final WebViewActivity  activity;
	
	WebViewHandler(final WebViewActivity  activity){
		super();
		this.activity = activity;
	}
    @Override
    public void handleMessage(Message msg) {
    	// Messages are dropped when the handling thread has been interrupted.
    	if(!Thread.currentThread().isInterrupted()){
    		switch(msg.what)
            {
                // Code 0 shows the overlay and code 1 hides it; any other code leaves it
                // unchanged.
                case 0:
                	activity.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                	activity.loadingLayout.setVisibility(View.INVISIBLE);
                	break;
            }
    	}
    	super.handleMessage(msg);
    }
}
