/*
 * Keeps the assistant's message history in one static list that is shared across the app. It saves
 * and loads that list as a JSON array in SharedPreferences, kept in a separate file for each
 * account. getMessages returns the live list itself. Removals and additions made through it change
 * what saveMessages writes. After loadMessages swaps the list, references obtained earlier no
 * longer see the loaded data.
 */
package com.example.yjzh.group.assistant;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.example.yjzh.accounts.AccountStore;

public class GroupAssistantStorage {
	private static List messages = new ArrayList();

	public static List getMessages() {
		return messages;
	}

	public static void addMessage(GroupAssistantMessage pMessage) {
		messages.add(pMessage);
	}

	/**
	 * Writes each message as a JSON object into one string. Only fields with getters are saved;
	 * the selected flag is left out.
	 */
	public static void saveMessages(Context pContext) {
		try {
			JSONArray tMessageArray = new JSONArray();

			for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
				GroupAssistantMessage message = (GroupAssistantMessage) iterator.next();
				JSONObject obj = new JSONObject();

				obj.put("id", message.getId());
				obj.put("count", message.getCount());
				obj.put("content", message.getContent());
				obj.put("userids", message.getUserIds());
				obj.put("nicknames", message.getNicknames());
				obj.put("date", message.getDate());

				obj.put("serverImageUrl", message.getServerImageUrl());
				// The key "localImageUIrl" must match the one read in loadMessages, or images will
				// not reload.
				obj.put("localImageUIrl", message.getLocalImageUrl());
				obj.put("serverVoiceUrl", message.getServerVoiceUrl());
				obj.put("localVoiceUrl", message.getLocalVoiceUrl());
				obj.put("seconds", message.getSeconds());

				tMessageArray.put(obj);
			}

			String tMessageArrayString = tMessageArray.toString();
			// The file name adds the current account's name, so each account keeps its own
			// history.
			SharedPreferences tSharedPreferences = pContext.getSharedPreferences("group_assistant" + AccountStore.getCurrentAccount().getName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor tEditor = tSharedPreferences.edit();
			tEditor.putString("group_assistant", tMessageArrayString);
			// commit writes synchronously on the calling thread.
			tEditor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the list from the saved JSON. Any failure leaves the current list untouched,
	 * including missing data, an empty string that JSONArray rejects, or any object lacking a key.
	 */
	public static void loadMessages(Context pContext) {
		try {
			SharedPreferences tSharedPreferences = pContext.getSharedPreferences("group_assistant" + AccountStore.getCurrentAccount().getName(), Context.MODE_PRIVATE);
			String tMessagesArrayString = tSharedPreferences.getString("group_assistant", "");
			List tTemp = new ArrayList();

			JSONArray tMessageArray = new JSONArray(tMessagesArrayString);
			for (int i = 0; i < tMessageArray.length(); i++) {
				JSONObject obj = tMessageArray.getJSONObject(i);
				GroupAssistantMessage message = new GroupAssistantMessage();

				// getString and getInt throw on a missing key, which aborts the whole load rather
				// than skipping one entry.
				message.setContent(obj.getString("content"));
				message.setCount(obj.getInt("count"));
				message.setDate(obj.getString("date"));
				message.setId(obj.getString("id"));
				message.setNicknames(obj.getString("nicknames"));
				message.setUserIds(obj.getString("userids"));
				message.setServerImageUrl(obj.getString("serverImageUrl"));
				message.setLocalImageUrl(obj.getString("localImageUIrl"));
				message.setServerVoiceUrl(obj.getString("serverVoiceUrl"));
				message.setLocalVoiceUrl(obj.getString("localVoiceUrl"));
				message.setSeconds(obj.getInt("seconds"));

				tTemp.add(message);
			}

			// A saved empty array also keeps the existing list instead of clearing it.
			if (tTemp.size() > 0) {
				messages = tTemp;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
