/*
 * Handles the dialog's back choice: dismisses the dialog, then calls the callback's onStay when
 * one was supplied.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final ForwardBackDialog dialog;

	BackClickListener(ForwardBackDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View view){
		dialog.dismiss();
		if(dialog.callback!=null){
			dialog.callback.onStay();
		}
	}
}
