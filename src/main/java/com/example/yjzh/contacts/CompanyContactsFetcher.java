/*
 * Runs one member search for a nickname, URL-encoded as UTF-8, and hands the parsed contacts to
 * the search list. A non-empty reply always replaces searchList.results, with an empty list when
 * the option array is empty, and then calls showResults; an empty reply only shows the network
 * toast.
 */
package com.example.yjzh.contacts;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.item.CompanyContact;

class CompanyContactsFetcher implements Runnable {
	final CompanyContactsSearchList searchList;
	private final String nick;

	CompanyContactsFetcher(CompanyContactsSearchList searchList, String nick) {
		this.searchList = searchList;
		this.nick = nick;
	}

	@Override
	public void run() {
		try {
			String str = ServerClient.fetchApiRaw("Admin/GetContactMemberInfoList?nick="
					+ URLEncoder.encode(nick, "UTF-8"));
			if (!TextUtils.isEmpty(str)) {
				JSONArray optionArray = new JSONObject(str)
						.getJSONArray("option");
				if (optionArray.length() != 0) {
					// results is assigned before the loop fills it, so a missing field throws
					// midway and leaves a partial list, without reaching showResults.
					searchList.results = new ArrayList<CompanyContact>();
					for (int i = 0; i < optionArray.length(); i++) {
						JSONObject option = optionArray.getJSONObject(i);
						CompanyContact c = new CompanyContact();
						c.setPinyin(option.getString("companyname"));
						c.setDepartmentName(option.getString("department"));
						c.setCountryCode(option.getString("tele"));
						c.setCode(option.getString("id"));
						c.setEmail(option.getString("mail"));
						c.setJobTitle(option.getString("nickname"));
						c.setName(option.getString("mobilephone"));
						c.setPhone(option.getString("pos"));
						c.setParentCode(option.getString("headimg"));
						c.setType(option.getInt("UserId"));
						c.setMemberCount(option.getInt("con"));
						searchList.results.add(c);
					}
					this.searchList.showResults();
				} else {
					searchList.results = new ArrayList<CompanyContact>();
					this.searchList.showResults();
				}
			} else {
				searchList.showToastOnActivity("当前网络状态不好，请重新加载");
			}
		} catch (Exception e) {
			// Any failure, including malformed JSON, shows the toast and then finishes the search
			// screen on the UI thread.
			searchList.showToastOnActivity("当前网络状态不好，请重新加载");
			e.printStackTrace();
			this.searchList.runOnUiThread(new FinishOnErrorTask(this));
		}

	}
}
