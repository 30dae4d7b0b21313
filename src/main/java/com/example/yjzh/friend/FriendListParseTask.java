/*
 * Runs through runOnUiThread with the raw search reply from LoadFriendListTask, rebuilds the
 * owner's resultList from the "list" array and then rebinds the adapter. An empty reply changes
 * nothing.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.util.PinyinUtils;

import org.json.JSONArray;
import org.json.JSONObject;

// 好友列表进行解析
class FriendListParseTask implements Runnable
{
	final LoadFriendListTask task;
	
	private final String response;
	
	FriendListParseTask(LoadFriendListTask task, String response)
	{
		this.task = task;
		this.response = response;
	}
	
	@Override
	public void run()
	{
		try
		{
			if(!TextUtils.isEmpty(response))
			{
				JSONObject root = new JSONObject(response);
				JSONArray list = root.getJSONArray("list");
				
				// The list is cleared only after "list" parses, so a malformed reply keeps the old
				// results.
				task.owner.resultList.clear();
				
				// An empty array still clears the list and rebinds, after the no-results toast.
				if(list.length() == 0 )
					task.owner.showToastOnActivity("没有搜索结果");
				
				for(int i = 0; i<list.length(); i++)
				{
					JSONObject item = list.getJSONObject(i);
					
					ContactInfo ci = new ContactInfo();
					// Server fields go into ContactInfo slots exactly as written here, for example
					// FHeadImg into email and FNickName into phone; other code reads them back
					// from those slots.
					ci.setName(item.getString("FriendID"));
					ci.setEmail(item.getString("FHeadImg"));
					ci.setPhone(item.getString("FNickName"));
					ci.setUserId(item.getString("Remark"));
					ci.setHeadUrl(item.getString("Account"));
					// avatarPath holds the first letter of the nickname as returned by
					// PinyinUtils.
					ci.setAvatarPath(PinyinUtils.getFirstLetter(item.getString("FNickName")));
					ci.setCompany(item.getString("Signature"));
					
					ci.setPinyin(item.getString("schoolID"));
					ci.setPinyinInitials(item.getString("schoolName"));
					ci.setExtra(item.getString("enrollmentyear"));
					ci.setSearchKey(item.getString("birthDay"));
					ci.setSortKey(item.getString("constellation"));
					
					ci.setZipCode(item.getString("schoolDepart"));
					ci.setBirthday(item.getString("birthplace"));
					ci.setAddress(item.getString("lovestatus"));
					ci.setNote(item.getString("edu"));
					// A missing key, or a con or gender value that is not an integer, throws and
					// leaves a partly filled list with no bindAdapter call.
					ci.setFlag(item.getInt("con"));
					ci.setPosition(item.getInt("gender"));
					ci.setContactsRaw(item.getString("picalbum"));
					ci.setNickname(item.getString("RemarkNick"));
					
					task.owner.resultList.add(ci);
				}
				
				task.owner.bindAdapter();
			}
		}
		catch(Exception e){ e.printStackTrace(); }
	}
}
