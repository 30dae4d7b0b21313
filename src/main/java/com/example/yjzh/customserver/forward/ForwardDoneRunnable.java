/*
 * Runs on the UI thread after ForwardTask has sent to every selected item.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class ForwardDoneRunnable implements Runnable{
	final ForwardTask sendTask;

	ForwardDoneRunnable(ForwardTask sendTask){
		this.sendTask=sendTask;
	}

	@Override
	public void run(){
		// Shared content (the message list) gets the stay-or-leave dialog; a forwarded template
		// message resets the busy state, hides the overlay and closes the screen.
		if(sendTask.clickListener.activity.useMessageList){
			new ForwardBackDialog(sendTask.clickListener.activity,new ForwardDialogCallbackImpl(this)).show();
		}else{
			sendTask.clickListener.activity.isForwarding=false;
			sendTask.clickListener.activity.loadingLayout.setVisibility(View.GONE);
			sendTask.clickListener.activity.finish();
		}
	}
}
