/*
 * Text watcher on the post's content field. After each edit it asks the publish activity to enable
 * or disable its confirm button. The before-change and on-change callbacks do nothing, since only
 * the final text matters.
 */
package com.example.yjzh.friendzone;

import android.text.Editable;
import android.text.TextWatcher;

class ContentWatcher implements TextWatcher {
	final FriendZonePublishActivity activity;

	ContentWatcher(FriendZonePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateConfirmState();
	}
}
