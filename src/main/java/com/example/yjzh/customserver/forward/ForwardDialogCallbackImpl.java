/*
 * Reacts to the post-forward dialog, reaching the activity through the done runnable, its task and
 * that task's click listener.
 */
package com.example.yjzh.customserver.forward;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.MainActivity;
import com.example.yjzh.customserver.CustomServiceListDetail;

class ForwardDialogCallbackImpl implements ForwardDialogCallback{
	final ForwardDoneRunnable doneTask;

	ForwardDialogCallbackImpl(ForwardDoneRunnable doneTask){
		this.doneTask=doneTask;
	}

	@Override
	public void onLeave(){
		// Closes the service detail screen when isExistActivity reports it, then opens
		// MainActivity and finishes this screen.
		if(ForwardMessageActivity.isExistActivity(CustomServiceListDetail.class)){
			ForwardMessageActivity.finishTheActivity(CustomServiceListDetail.class);
		}
		Intent intent=new Intent(doneTask.sendTask.clickListener.activity,MainActivity.class);
		doneTask.sendTask.clickListener.activity.startActivity(intent);
		doneTask.sendTask.clickListener.activity.finish();
	}

	@Override
	public void onStay(){
		// Clears the busy flag and hides the overlay before finishing, the same steps
		// ForwardDoneRunnable takes when no dialog is shown.
		doneTask.sendTask.clickListener.activity.isForwarding=false;
		doneTask.sendTask.clickListener.activity.loadingLayout.setVisibility(View.GONE);
		doneTask.sendTask.clickListener.activity.finish();
	}
}
