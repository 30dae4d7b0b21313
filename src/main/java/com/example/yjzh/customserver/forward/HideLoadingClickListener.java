/*
 * Tap handler for the loading overlay that only hides it; isForwarding and the running task are
 * left unchanged.
 */
package com.example.yjzh.customserver.forward;

import android.view.View;

class HideLoadingClickListener implements View.OnClickListener{
	final ForwardMessageActivity activity;

	HideLoadingClickListener(ForwardMessageActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view){
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
