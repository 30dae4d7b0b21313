/*
 * Click handler that finishes the LocalPhoneContactsList screen whenever the view it is attached
 * to is tapped.
 */
package com.example.yjzh.contacts;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final LocalPhoneContactsList contactsList;

	CloseClickListener(LocalPhoneContactsList contactsList) {
		this.contactsList = contactsList;
	}

	@Override
	public void onClick(View view) {
		this.contactsList.finish();
	}
}
