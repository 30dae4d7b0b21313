/*
 * Hides the activity's loading layout when run. Views must be changed on the UI thread, so it has
 * to run there.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

class HideViewRunnable implements Runnable{
	final CloudDiskActivity activity;

	HideViewRunnable(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
