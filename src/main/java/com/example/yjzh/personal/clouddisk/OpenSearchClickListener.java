/*
 * Gives the activity's current item list to CloudDiskSearchActivity through a static field and
 * opens that screen. The reference is shared, not copied.
 */
package com.example.yjzh.personal.clouddisk;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener{
	final CloudDiskActivity activity;

	OpenSearchClickListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			CloudDiskSearchActivity.allItems = activity.items;
			Intent search = new Intent(activity, CloudDiskSearchActivity.class);
			activity.startActivity(search);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
