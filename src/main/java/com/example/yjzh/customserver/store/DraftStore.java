/*
 * Keeps chat drafts in a static in-memory list shared by the whole process, keyed by the pair of
 * id and group flag. saveDraft, removeDraft and getDraftContent work only on that list. saveDrafts
 * writes the list as a JSON array to SharedPreferences named after the current user, and
 * loadDrafts replaces the list from there. Changes made after the last saveDrafts exist only in
 * memory.
 */
package com.example.yjzh.customserver.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 草稿箱保存实体类
 * 
 */
public class DraftStore {
	/**
	 * 草稿箱列表对象
	 */
	private static List drafts = new ArrayList();

	/**
	 * 保存草稿箱
	 * 
	 * @param id
	 *            草稿id
	 * @param content
	 *            草稿内容
	 * @param groupChat
	 *            是否群草稿
	 */
	public static void saveDraft(String id, String content, boolean groupChat) {
		try {
			// Linear scan; the first entry matching both group flag and id is updated in place, so
			// saveDraft never adds a second entry for an existing pair.
			for (int i = 0, len = drafts.size(); i < len; i++) {
				DraftMessage draft = (DraftMessage) drafts.get(i);
				// equals is called on the stored id, so a null id argument simply matches nothing.
				if (draft.isGroupChat() == groupChat
						&& draft.getDraftId().equals(id)) {

					draft.setContent(content);
					return;
				}
			}

			DraftMessage draftNew = new DraftMessage();
			draftNew.setContent(content);
			draftNew.setGroupChat(groupChat);
			draftNew.setDraftId(id);
			drafts.add(draftNew);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 删除草稿
	 * 
	 * @param id
	 *            草稿id
	 * @param groupChat
	 *            是否群草稿
	 */
	public static void removeDraft(String id, boolean groupChat) {
		try {
			// Only the first matching entry is removed; no match leaves the list unchanged.
			int index = -1;

			for (int i = 0, len = drafts.size(); i < len; i++) {
				DraftMessage draft = (DraftMessage) drafts.get(i);
				if (draft.isGroupChat() == groupChat
						&& draft.getDraftId().equals(id)) {
					index = i;
					break;
				}
			}

			if (index >= 0) {
				drafts.remove(index);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取草稿内容
	 * 
	 * @param id
	 *            草稿id
	 * @param groupChat
	 *            是否群草稿
	 */
	public static String getDraftContent(String id, boolean groupChat) {
		// An empty string, not null, is returned when no draft matches or an exception is caught.
		String content = "";
		try {
			for (int i = 0, len = drafts.size(); i < len; i++) {
				DraftMessage draft = (DraftMessage) drafts.get(i);
				if (draft.isGroupChat() == groupChat
						&& draft.getDraftId().equals(id)) {

					content = draft.getContent();
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return content;
	}

	/**
	 * 保存缓存数据
	 */
	public static void saveDrafts(Context context) {
		try {
			// The preferences file is named "draft" plus the current user id, so each account
			// keeps its own drafts; mode 0 is MODE_PRIVATE.
			SharedPreferences.Editor sharedata = context.getSharedPreferences(
					"draft"
							+ AccountStore.getCurrentAccount()
									.getUserId(), 0)
					.edit();

			JSONArray drafts_json = new JSONArray();

			for (int i = 0, len = drafts.size(); i < len; i++) {
				DraftMessage item = (DraftMessage) drafts.get(i);
				JSONObject json = new JSONObject();

				json.put("id", item.getDraftId());
				json.put("content", item.getContent());
				json.put("isGroupChat", item.isGroupChat());

				// A group draft becomes an element such as
				// {"id":"12","content":"hi","isGroupChat":true}.
				drafts_json.put(json);
			}

			// The whole list is stored as one string under "content", replacing the previous
			// value; commit writes synchronously.
			sharedata.putString("content", drafts_json.toString());
			sharedata.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 加载缓存数据
	 */
	public static void loadDrafts(Context context) {
		try {
			SharedPreferences sharedata = context.getSharedPreferences(
					"draft"
							+ AccountStore.getCurrentAccount()
									.getUserId(), 0);
			String content = sharedata.getString("content", "");

			// An empty or missing value clears the in-memory drafts.
			if (!TextUtils.isEmpty(content)) {
				// Entries are parsed into a new list that is swapped in only at the end, so a
				// parse error leaves the current drafts untouched.
				List draftList = new ArrayList();
				JSONArray drafts_json = new JSONArray(content);

				for (int i = 0, len = drafts_json.length(); i < len; i++) {
					JSONObject item = drafts_json.getJSONObject(i);

					DraftMessage draft = new DraftMessage();
					// getString and getBoolean throw on a missing key, which aborts the whole
					// load.
					draft.setContent(item.getString("content"));
					draft.setGroupChat(item.getBoolean("isGroupChat"));
					draft.setDraftId(item.getString("id"));
					draftList.add(draft);
				}

				drafts = draftList;
			} else {
				drafts = new ArrayList();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
