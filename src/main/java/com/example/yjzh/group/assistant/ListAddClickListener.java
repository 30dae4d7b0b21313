/*
 * Opens the recipient selection screen for a result when the add control is clicked.
 */
package com.example.yjzh.group.assistant;

import android.content.Intent;
import android.view.View;

class ListAddClickListener implements View.OnClickListener {

	final GroupAssistantListActivity activity;

	ListAddClickListener(GroupAssistantListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent tIntent = new Intent(activity, GroupAssistantSelectListActivity.class);
		// The caller must handle the result with request code 1.
		activity.startActivityForResult(tIntent, 1);
	}
}
