/*
 * Orders chat sessions so that pinned (isTop) sessions come first. Among sessions with the same
 * pin state, the one with the newest last message comes first.
 */
package com.example.yjzh.customserver;

import java.util.Comparator;

class ConversationComparator implements Comparator {
	final CustomServiceList list;

	ConversationComparator(CustomServiceList list) {
		this.list = list;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareItems((ChatSession) first, (ChatSession) second);
	}

	public int compareItems(ChatSession first, ChatSession second) {
		int result = 0;

		try {
			if (first.isTop() && !second.isTop()) {
				result = -1;
			} else if (!first.isTop() && second.isTop()) {
				result = 1;
			} else {
				CustomServiceMessage firstLast = (CustomServiceMessage) first.getMessages().get(first.getMessages().size() - 1);
				CustomServiceMessage secondLast = (CustomServiceMessage) second.getMessages().get(second.getMessages().size() - 1);
				// Reversed string comparison of the last message ids: if the ids are "120" and
				// "105", then "105".compareTo("120") < 0, so the session ending in 120 sorts
				// first.
				result = secondLast.getMessageId().compareTo(firstLast.getMessageId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception, such as from an empty message list, leaves result at 0, so the pair
		// counts as equal.
		return result;
	}
}
