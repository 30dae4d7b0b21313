/*
 * Click handler that finishes the forwarding activity it was built with, closing the screen
 * without sending anything.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final ForwardMessageActivity activity;

	CloseClickListener(ForwardMessageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view){
		activity.finish();
	}
}
