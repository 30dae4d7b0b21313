/*
 * Handles a tap with two outcomes. In a group chat it opens the member picker for the group. In a
 * one-to-one chat it starts a background friend check that may open a video call.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.video.MultSelectMemberActivity;

class AddMemberClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	AddMemberClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			// detail.voiceMode works as a busy flag, so taps arriving while an earlier one is
			// still running are dropped.
			if (detail.voiceMode) {
				return;
			}
			detail.voiceMode = true;
			if (detail.isGroupChat) {
				Intent intent = new Intent(detail, MultSelectMemberActivity.class);
				intent.putExtra("groupid", detail.groupInfo.getUserId());
				intent.putExtra("isAddFriend", false);
				detail.startActivity(intent);
				detail.voiceMode = false;
			} else {
				// CheckFriendTask clears voiceMode when its request ends, so the flag stays set
				// across the network call.
				new Thread(new CheckFriendTask(this)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
