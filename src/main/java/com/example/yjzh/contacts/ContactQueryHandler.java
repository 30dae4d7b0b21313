/*
 * Turns the finished phone-contacts query into the list's contacts and nameIndex, then sorts and
 * shows them. Rows are read by position: column 1 as name, 2 as phone, 4 as the value passed to
 * setIndex. nameIndex is keyed by phone number, so only the first row for each number is kept.
 */
package com.example.yjzh.contacts;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.example.yjzh.contacts.item.Contact;
import com.example.yjzh.util.PinyinUtils;

@SuppressLint("HandlerLeak")
class ContactQueryHandler extends AsyncQueryHandler {
	final LocalPhoneContactsList contactsList;

	public ContactQueryHandler(LocalPhoneContactsList contactsList,
			ContentResolver resolver) {
		super(resolver);
		this.contactsList = contactsList;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null or empty cursor leaves the previous contacts and nameIndex in place.
		if ((cursor != null) && (cursor.getCount() > 0)) {
			contactsList.nameIndex = new HashMap<String, Contact>();
			contactsList.contacts = new ArrayList<Contact>();
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				String name = cursor.getString(1);
				String phone = cursor.getString(2);
				int uid = cursor.getInt(4);
				// skip duplicate phone numbers
				if (!this.contactsList.nameIndex.containsKey(phone)) {
					Contact c = new Contact();
					c.setName(name);
					c.setPhone(phone);
					c.setPinyin(PinyinUtils.getFirstLetter(name));
					c.setSearchText(PinyinUtils.toPinyin(name));
					c.setIndex(uid);
					contactsList.contacts.add(c);
					this.contactsList.nameIndex.put(phone, c);
				}
			}
			if (contactsList.contacts.size() > 0) {
				// The comparator orders by the first-letter pinyin set above.
				Collections.sort(contactsList.contacts, contactsList.comparator);
				contactsList.showContacts(contactsList.contacts);
			}
		}
		// The cursor is closed here, so it must not be kept after this method returns.
		super.onQueryComplete(token, cookie, cursor);
		if (cursor != null) {
			cursor.close();
		}
	}
}
