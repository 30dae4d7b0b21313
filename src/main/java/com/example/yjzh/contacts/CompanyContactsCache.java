/*
 * Keeps one process-wide list of company contacts and a server timestamp in static fields, and
 * mirrors both into SharedPreferences files named with the current account's user id, so each
 * account has its own cache. A caller restores state with loadUpdateTime and loadContacts, asks
 * checkUpdate whether the server copy changed, and then calls fetchContacts, which replaces the
 * list and persists it through saveContacts. Each method that touches storage or the network
 * catches and prints its own exceptions, so a failure leaves the static state unchanged.
 */
package com.example.yjzh.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.item.CompanyContact;

public class CompanyContactsCache {

	/**
	 * Shared by all callers with no synchronization; starts empty and is replaced as a whole by
	 * setContacts, loadContacts and fetchContacts.
	 */
	private static List contacts = new ArrayList();

	/**
	 * Stays 0 until loadUpdateTime or checkUpdate sets it, so checkUpdate counts any non-zero
	 * server value as a change before a load.
	 */
	private static long updateTime = 0L;

	public static List getContacts() {
		return contacts;
	}

	public static void setContacts(List list) {
		contacts = list;
	}

	public static void setUpdateTime(long time) {
		updateTime = time;
	}

	public static void saveUpdateTime(long time, Context context) {
		try {
			SharedPreferences preferences = context
					.getSharedPreferences("companycontractupdatetime"
							+ AccountStore.getCurrentAccount().getUserId(), 0);
			SharedPreferences.Editor editor = preferences
					.edit();
			editor.putLong("companycontractupdatetime", time);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Defaults to 0 when nothing was saved and copies the result into updateTime, so later
	 * comparisons use the persisted value.
	 */
	public static long loadUpdateTime(Context context) {
		long l = 0L;
		try {
			SharedPreferences preferences = context
					.getSharedPreferences("companycontractupdatetime"
							+ AccountStore.getCurrentAccount().getUserId(), 0);
			l = preferences.getLong("companycontractupdatetime", 0L);
			updateTime = l;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * Commits only after every element converts, so a failing element, such as one that is not a
	 * CompanyContact, leaves the previously saved copy untouched.
	 */
	public static void saveContacts(Context context) {
		try {
			JSONArray array = new JSONArray();
			Iterator iterator = contacts.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					String str = array.toString();
					SharedPreferences preferences = context
							.getSharedPreferences("companycontract"
									+ AccountStore.getCurrentAccount()
											.getUserId(), 0);
					SharedPreferences.Editor editor = preferences
							.edit();
					editor.putString("companycontract", str);
					editor.commit();
					break;
				}
				CompanyContact contact = (CompanyContact) iterator
						.next();
				JSONObject object = new JSONObject();
				// These keys pair one-to-one with those read in loadContacts; renaming a key on
				// one side alone makes every later load fail.
				object.put("id", contact.getCode());
				object.put("serverimg",
						contact.getParentCode());
				object.put("company", contact.getPinyin());
				object.put("departname",
						contact.getDepartmentName());
				object.put("departCount",
						contact.getMemberCount());
				object.put("userid", contact.getType());
				object
						.put("position", contact.getPhone());
				object.put("subdate", contact.getDepartment());
				object.put("fixed",
						contact.getCountryCode());
				object.put("phone", contact.getName());
				object.put("nickname",
						contact.getJobTitle());
				object.put("mail", contact.getEmail());
				object.put("letter",
						contact.getAvatarUrl());
				object.put("treeID", contact.getSortKey());
				object.put("remark", contact.getAddress());
				object.put("seq", contact.getSortIndex());
				array.put(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadContacts(Context context) {
		try {
			SharedPreferences preferences = context
					.getSharedPreferences(
							"companycontract"
									+ AccountStore.getCurrentAccount()
											.getUserId(), 0);
			// An unsaved cache yields the empty string, which JSONArray rejects, so the catch runs
			// and contacts stays as it was.
			JSONArray array = new JSONArray(
					preferences.getString("companycontract", ""));
			List list = new ArrayList();
			for (int i = 0;; i++) {
				if (i >= array.length()) {
					// keep the current list when the cache is empty
					if (list.size() > 0)
						contacts = list;
					break;
				}
				// getString and getInt throw on a missing key, which discards the whole partly
				// built list.
				JSONObject object = array.getJSONObject(i);
				CompanyContact contact = new CompanyContact();
				contact.setPinyin(object
						.getString("company"));
				contact.setMemberCount(object
						.getInt("departCount"));
				contact.setDepartmentName(object
						.getString("departname"));
				contact.setCountryCode(object
						.getString("fixed"));
				contact.setCode(object.getString("id"));
				contact.setAvatarUrl(object
						.getString("letter"));
				contact.setEmail(object
						.getString("mail"));
				contact.setJobTitle(object
						.getString("nickname"));
				contact.setName(object
						.getString("phone"));
				contact.setPhone(object
						.getString("position"));
				contact.setAddress(object
						.getString("remark"));
				contact.setSortIndex(object
						.getInt("seq"));
				contact.setParentCode(object
						.getString("serverimg"));
				contact.setDepartment(object
						.getString("subdate"));
				contact.setSortKey(object
						.getString("treeID"));
				contact.setType(object.getInt("userid"));
				list.add(contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the reply parses and differs from updateTime. Example: with
	 * updateTime 0, a reply of 1700 returns true and saves 1700; another 1700 returns false. The
	 * new value is saved here, before any contacts are fetched.
	 */
	public static boolean checkUpdate(Context context) {
		boolean updated = false;
		try {
			String str = ServerClient.fetchApiRaw("Home/GetContactUpTimestamp?tableName=T_U_Contacts");
			if (!TextUtils.isEmpty(str)) {
				long l = Long.valueOf(str);
				if (l != updateTime) {
					updated = true;
					updateTime = l;
					saveUpdateTime(updateTime, context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updated;
	}

	/**
	 * Replaces and saves the cache only when the list array has at least one entry; an empty
	 * reply, an empty array or any missing field changes nothing.
	 */
	public static void fetchContacts(Context context) {
		try {
			String str = ServerClient.fetchApiRaw("Chat/GetContactInfo?uid="
					+ AccountStore.getCurrentAccount().getUserId());
			if (!TextUtils.isEmpty(str)) {
				JSONObject response = new JSONObject(str);
				JSONArray array = response.getJSONArray("list");
				if (array.length() > 0) {
					List list = new ArrayList();
					for (int i = 0;; i++) {
						if (i >= array.length()) {
							setContacts(list);
							saveContacts(context);
							break;
						}
						JSONObject item = array
								.getJSONObject(i);
						CompanyContact contact = new CompanyContact();
						// Server keys differ from the local cache keys, so a change in the server
						// format belongs here, not in loadContacts.
						contact.setPinyin(item
								.getString("company"));
						contact.setMemberCount(item
								.getInt("con"));
						contact
								.setDepartmentName(item
										.getString("department"));
						contact.setCountryCode(item
								.getString("tel"));
						contact.setCode(item
								.getString("id"));
						contact.setAvatarUrl(item
								.getString("letter"));
						contact.setEmail(item
								.getString("mail"));
						contact.setJobTitle(item
								.getString("nickname"));
						contact.setName(item
								.getString("phone"));
						contact.setPhone(item
								.getString("position"));
						contact.setAddress(item
								.getString("remark"));
						contact.setSortIndex(item
								.getInt("seq"));
						contact.setParentCode(item
								.getString("img"));
						contact.setDepartment(item
								.getString("subdate"));
						contact.setSortKey(item
								.getString("t_U_Contacts_Tree_id"));
						contact.setType(item
								.getInt("t_U_User_id"));
						list.add(contact);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
