/*
 * Finishes the owning CloudDiskActivity when the view it is attached to is clicked.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener{
	final CloudDiskActivity activity;

	FinishActivityClickListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
