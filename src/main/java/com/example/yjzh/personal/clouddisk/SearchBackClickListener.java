/*
 * Back button handler for the search screen; finishing the activity lets its onDestroy release the
 * player.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	final CloudDiskSearchActivity activity;

	SearchBackClickListener(CloudDiskSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
