/*
 * Click listener for the publish screen's back button; it finishes that activity, returning to the
 * previous screen.
 */
package com.example.yjzh.friendzone;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FriendZonePublishActivity activity;

	BackClickListener(FriendZonePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
