/*
 * Holds the state of one conversation in the session list: the group flag, target id, title,
 * unread count, pin flag, a type code and its message list. The group flag is fixed at
 * construction. It decides whether the target id is read from and written to groupId or userId.
 * CustomServiceViewHolder reads these fields to draw a row, and SessionListManager keeps the
 * sessions in a shared static list.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;

import java.util.ArrayList;
import java.util.List;

public class ChatSession {

	/**
	 * CustomServiceViewHolder gives type 2 its own head image; every other value takes the normal
	 * path.
	 */
	private int type = 1;
	private int groupId;
	private int userId;
	private String title = "";
	private boolean isGroup = false;
	private int unreadCount = 0;
	/**
	 * keepRecentMessages and setMessages replace this reference rather than editing the list, so a
	 * list obtained earlier from getMessages stays the old one.
	 */
	private volatile List messages = new ArrayList();

	private CustomServiceMessage lastMessage;
	private boolean locked = false;
	private boolean top = false;
	private String draft = "";
	private String draftSource = "";

	public ChatSession(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void increaseUnread() {
		try {
			// A session whose target id equals the current user's id never counts as unread. Any
			// exception leaves the count unchanged.
			if (!AccountStore.getCurrentAccount().getUserId().equals(getTargetId() + ""))
				unreadCount += 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		// Negative input is clamped, so -3 stores 0.
		if (unreadCount < 0) {
			unreadCount = 0;
		}
		this.unreadCount = unreadCount;
	}

	public synchronized List getMessages() {
		return messages;
	}

	// Keeps only the last 20 messages, in their original order
	public synchronized List keepRecentMessages() {
		try {
			List list = new ArrayList();
			int count = 0;
			// Walks back from the newest message, appending the first and inserting each older one
			// at the front. So 25 messages at indices 0 to 24 leave indices 5 to 24, in order.
			for (int i = messages.size() - 1; i >= 0; i--) {
				count++;
				if (count == 1) {
					list.add((CustomServiceMessage) messages.get(i));
				} else {
					list.add(0, (CustomServiceMessage) messages.get(i));
				}

				if (count == 20) {
					break;
				}
			}
			messages = list;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return messages;
	}

	public synchronized void setMessages(List messages) {
		this.messages = messages;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		// Null or empty input keeps the previous value, so this cannot clear the draft.
		if (!TextUtils.isEmpty(draft))
			this.draft = draft;
	}

	public String getDraftSource() {
		return draftSource;
	}

	public void setDraftSource(String draftSource) {
		this.draftSource = draftSource;
	}

	public boolean matches(int targetId, boolean isGroup) {
		boolean flag = false;
		try {
			// Both the id and the group flag must match, so user 7 and group 7 are different
			// sessions.
			if (getTargetId() == targetId && isGroup == this.isGroup)
				flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	public int getTargetId() {
		if (isGroup)
			return groupId;
		else
			return userId;
	}

	public void setTargetId(int targetId) {
		if (isGroup)
			this.groupId = targetId;
		else
			this.userId = targetId;
	}

	public CustomServiceMessage getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(CustomServiceMessage lastMsg) {
		lastMessage = lastMsg;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
