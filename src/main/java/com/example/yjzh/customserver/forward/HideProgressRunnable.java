/*
 * Error path posted by ForwardTask on the UI thread: it clears isForwarding so confirm works
 * again, and hides the loading overlay.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class HideProgressRunnable implements Runnable{
	final ForwardTask sendTask;

	HideProgressRunnable(ForwardTask sendTask){
		this.sendTask=sendTask;
	}

	@Override
	public void run(){
		sendTask.clickListener.activity.isForwarding=false;
		sendTask.clickListener.activity.loadingLayout.setVisibility(View.GONE);
	}
}
