/*
 * Opens the dialer prefilled with the tapped contact's number; ACTION_DIAL shows the number
 * without placing the call.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.contacts.item.Contact;

class DialItemClickListener implements AdapterView.OnItemClickListener {
	final LocalPhoneContactsList contactsList;

	DialItemClickListener(LocalPhoneContactsList contactsList) {
		this.contactsList = contactsList;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		try {
			Contact c = null;
			String str = contactsList.searchBox.getText().toString().trim();
			// The position indexes whichever list the watcher last showed; an out-of-range
			// position throws and is caught, so nothing is dialed.
			if (TextUtils.isEmpty(str)) {
				c = (Contact) contactsList.contacts.get(pos);
			} else {
				c = (Contact) contactsList.filteredContacts.get(pos);
			}
			if (c != null) {
				Intent localIntent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + c.getPhone()));
				// FLAG_ACTIVITY_NEW_TASK
				localIntent.setFlags(268435456);
				this.contactsList.startActivity(localIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
