/*
 * Handles a tap on a search row's add button by running ApplyFriendTask2 on a new thread, passing
 * this listener and the ContactInfo it was given at bind time.
 */
package com.example.yjzh.friend.apply;

import android.view.View;

import com.example.yjzh.accounts.contact.ContactInfo;

class AddSearchFriendClickListener implements View.OnClickListener {

	final FriendSearchItemHolder holder;
	private final ContactInfo user;

	AddSearchFriendClickListener(FriendSearchItemHolder friendSearchItemHolder, ContactInfo user) {
		this.holder = friendSearchItemHolder;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		new Thread(new ApplyFriendTask2(this, user)).start();
	}

}
