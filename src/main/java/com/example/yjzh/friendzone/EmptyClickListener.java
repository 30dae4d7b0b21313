/*
 * Click listener that the publish activity sets on its confirm button; it keeps the activity, and
 * its onClick body is empty.
 */
package com.example.yjzh.friendzone;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final FriendZonePublishActivity activity;

	EmptyClickListener(FriendZonePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
