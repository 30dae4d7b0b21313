/*
 * Handles the dialog's leave choice: dismisses the dialog, then calls the callback's onLeave when
 * one was supplied.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class LeaveClickListener implements View.OnClickListener{
	final ForwardBackDialog dialog;

	LeaveClickListener(ForwardBackDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view){
		dialog.dismiss();
		if(dialog.callback!=null){
			dialog.callback.onLeave();
		}
	}
}
