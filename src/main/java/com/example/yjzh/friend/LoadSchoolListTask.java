/*
 * Fetches the school list, turns each entry into a ContactLabel in the owner's schoolList, then
 * asks the owner to build its school name array. An empty reply leaves schoolList as it was.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactLabel;
import com.example.yjzh.bll.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 载入学校列表
class LoadSchoolListTask implements Runnable
{
	final FriendSearchList owner;
	
	LoadSchoolListTask(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		try
		{
			String requestUrl = "Admin/GetSchoolInfoList";
			String resp = ServerClient.fetchApiRaw(requestUrl);
			
			if(!TextUtils.isEmpty(resp))
			{
				JSONObject root = new JSONObject(resp);
				JSONArray list = root.getJSONArray("list");
				
				// The new list is assigned before it is filled, so a parse error partway leaves a
				// partial list and skips buildSchoolNames.
				owner.schoolList = new ArrayList<ContactLabel>();
				
				for(int i = 0; i<list.length(); i++)
				{
					JSONObject item = list.getJSONObject(i);
					
					ContactLabel label = new ContactLabel();
					// The id goes to value, schoolName to name and schoolIntro to extra.
					label.setValue(item.getString("id"));
					label.setName(item.getString("schoolName"));
					label.setExtra(item.getString("schoolIntro"));
					
					owner.schoolList.add(label);
				}
				
				owner.buildSchoolNames();
			}
		}
		catch(Exception e){ e.printStackTrace(); }
	}
}
