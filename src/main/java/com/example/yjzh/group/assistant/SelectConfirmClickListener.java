/*
 * Collects the selected contacts into comma-joined name lists, then opens the send screen and
 * closes selection.
 */
package com.example.yjzh.group.assistant;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.contact.ContactInfo;

class SelectConfirmClickListener implements View.OnClickListener {

	final GroupAssistantSelectListActivity activity;

	SelectConfirmClickListener(GroupAssistantSelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks while a previous one is still being handled
		if (activity.multiSelect) {
			return;
		}
		activity.multiSelect = true;

		String nicknames = "";
		String userIds = "";
		String nicknamesFinal;
		String userIdsFinal;

		for (int i = 0; i < activity.selected.size(); i++) {
			// Each name is prefixed with a comma. For example, names A and B give ",A,B".
			nicknames += "," + ((ContactInfo) activity.selected.get(i)).getDisplayName();
			userIds += "," + ((ContactInfo) activity.selected.get(i)).getName();
		}
		// Removes only the leading comma, so ",A,B" becomes "A,B". An empty selection stays empty.
		nicknamesFinal = nicknames.replaceFirst(",", "");
		userIdsFinal = userIds.replaceFirst(",", "");

		Intent tIntent = new Intent(activity, GroupAssistantSendActivity.class);
		tIntent.putExtra("count", activity.selected.size());
		tIntent.putExtra("nicknames", nicknamesFinal);
		tIntent.putExtra("userids", userIdsFinal);
		activity.startActivity(tIntent);
		activity.finish();
		activity.multiSelect = false;
	}
}
