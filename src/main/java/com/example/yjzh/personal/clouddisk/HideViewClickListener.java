/*
 * Sets the activity's loading layout to GONE on click, so it stops covering the screen and frees
 * its space.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

class HideViewClickListener implements View.OnClickListener{
	final CloudDiskActivity activity;

	HideViewClickListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
