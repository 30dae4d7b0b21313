/*
 * Starts forwarding on confirm: it shows the loading overlay and runs a ForwardTask on a new
 * background thread.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final ForwardMessageActivity activity;

	ConfirmClickListener(ForwardMessageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view){
		// The isForwarding flag keeps a second tap from starting another thread while one is
		// running; HideProgressRunnable, onStay or the no-dialog path of ForwardDoneRunnable clear
		// it again.
		if(!activity.isForwarding){
			activity.isForwarding=true;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			Thread task=new Thread(new ForwardTask(this));
			task.start();
		}
	}
}
