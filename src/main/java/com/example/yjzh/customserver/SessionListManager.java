/*
 * Keeps the process-wide list of ChatSession objects and prunes or pins its entries. Pruning
 * checks sessions against GroupCache, FriendCache and the current account, deletes a pruned
 * session's stored messages through MessageStore, and removes the session from the list. Pin marks
 * live in SharedPreferences named "top_list" plus the current user id, so each account has its own
 * set. restoreTop copies them onto the sessions in the list.
 */
package com.example.yjzh.customserver;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;

import java.util.ArrayList;
import java.util.List;

public class SessionListManager {

	public static int pendingCount = 0;
	public static int selectedCount = 0;
	public static boolean enabled = true;
	/**
	 * A raw list of ChatSession. setSessions and clearSessions replace it, so a reference taken
	 * earlier from getSessions keeps the old list; after clearSessions that list is also empty.
	 */
	private static List sessions = new ArrayList();

	public static synchronized List getSessions() {
		return sessions;
	}

	public static synchronized void setSessions(List sessions) {
		SessionListManager.sessions = sessions;
	}

	public static void removeSession(String targetId, boolean isGroup) {
		try {
			int index = -1;
			for (int i = 0; i < sessions.size(); ++i) {
				// targetId is parsed on each pass. A non-numeric id throws, and the catch leaves
				// the list unchanged.
				if (!((ChatSession) sessions.get(i)).matches(Integer.valueOf(targetId).intValue(), isGroup))
					continue;
				index = i;
				break;
			}
			// Only the first match is removed. With no match, remove(-1) throws and is caught, so
			// nothing changes.
			sessions.remove(index);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void clearSessions() {
		try {
			sessions.clear();
			sessions = new ArrayList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeInvalidGroups(Context context) {
		try {
			List indexList = new ArrayList();
			for (int i = 0; i < sessions.size(); ++i) {
				// Only group sessions whose id GroupCache cannot find are collected; private
				// sessions are skipped.
				if ((!((ChatSession) sessions.get(i)).isGroup())
						|| (GroupCache.findGroupById(((ChatSession) sessions.get(i)).getTargetId() + "") != null))
					continue;
				indexList.add(Integer.valueOf(i));
			}
			if (indexList.size() > 0) {
				MessageStore msgStore = new MessageStore(context);
				// Remove from the highest index down so earlier removals don't shift later ones
				for (int i = indexList.size() - 1; i >= 0; --i) {
					msgStore.deleteByFriend(((ChatSession) sessions.get(((Integer) indexList.get(i)).intValue()))
							.getTargetId() + "", true);
					// An exception partway keeps the removals already done and leaves the rest in
					// place.
					sessions.remove(((Integer) indexList.get(i)).intValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeInvalidFriends(Context context) {
		try {
			List indexList = new ArrayList();
			for (int i = 0; i < sessions.size(); ++i) {
				if (!((ChatSession) sessions.get(i)).isGroup()) {
					String userId = ((ChatSession) sessions.get(i)).getTargetId() + "";
					// The current user's own private session is kept even without a FriendCache
					// entry.
					if (!userId.equals(AccountStore.getCurrentAccount().getUserId()))
						if (FriendCache.findFriend(userId) == null) {
							indexList.add(Integer.valueOf(i));
						}
				}
			}
			if (indexList.size() > 0) {
				MessageStore msgStore = new MessageStore(context);
				// Remove from the highest index down so earlier removals don't shift later ones
				for (int i = indexList.size() - 1; i >= 0; --i) {
					msgStore.deleteByFriend(((ChatSession) sessions.get(((Integer) indexList.get(i)).intValue()))
							.getTargetId() + "", false);
					sessions.remove(((Integer) indexList.get(i)).intValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveTop(Context context, String session) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"top_list" + AccountStore.getCurrentAccount().getUserId(), 0).edit();
			// The key must have the form restoreTop checks: the target id followed by the group
			// flag, such as "42true" for group 42 or "42false" for user 42.
			editor.putString(session, "true");
			// commit writes synchronously, so the pin is stored when this returns.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void restoreTop(Context context) {
		try {
			SharedPreferences pre = context.getSharedPreferences(
					"top_list" + AccountStore.getCurrentAccount().getUserId(), 0);
			for (int i = 0; i < sessions.size(); ++i) {
				ChatSession session = (ChatSession) sessions.get(i);
				if (!pre.contains(String.valueOf(session.getTargetId()) + session.isGroup()))
					continue;
				// This only sets pins. A session whose key is absent keeps its current flag
				// instead of being unpinned.
				session.setTop(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeTop(Context context, String session) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("top_list"
					+ AccountStore.getCurrentAccount().getUserId(), 0).edit();
			editor.remove(session);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
