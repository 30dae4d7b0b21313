/*
 * Orders contacts by their pinyin strings with String.compareTo, so "B" sorts before "Z"; a null
 * pinyin is caught and counted as equal, while a non-Contact argument throws from the cast.
 */
package com.example.yjzh.contacts;

import java.util.Comparator;

import com.example.yjzh.contacts.item.Contact;

class ContactNameComparator implements Comparator {
	final LocalPhoneContactsList contactsList;

	ContactNameComparator(LocalPhoneContactsList contactsList) {
		this.contactsList = contactsList;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((Contact) o1, (Contact) o2);
	}

	public int compareByName(Contact contact1, Contact contact2) {
		int result = 0;
		try {
			String str = contact1.getPinyin();
			String str2 = contact2.getPinyin();
			result = str.compareTo(str2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
