/*
 * Refilters the local contacts after every edit of the search text, using Contact.matches on the
 * trimmed text and rebuilding filteredContacts from scratch.
 */
package com.example.yjzh.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import com.example.yjzh.contacts.item.Contact;

class ContactSearchWatcher implements TextWatcher {
	final LocalPhoneContactsList contactsList;

	ContactSearchWatcher(LocalPhoneContactsList contactsList) {
		this.contactsList = contactsList;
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
		try {
			String str = s.toString().trim();
			// Blank or whitespace-only text shows the full list; DialItemClickListener makes the
			// same trimmed-empty test, so both must stay in step for positions to map to the right
			// contact.
			if (!TextUtils.isEmpty(str)) {
				contactsList.filteredContacts = new ArrayList<Contact>();
				for (int i = 0; i < contactsList.contacts.size(); i++) {
					if (((Contact) contactsList.contacts.get(i)).matches(str)) {
						contactsList.filteredContacts
								.add((Contact) contactsList.contacts.get(i));
					}
				}
				contactsList.showContacts(contactsList.filteredContacts);
			} else {
				contactsList.showContacts(contactsList.contacts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
