/*
 * Background job that fetches a group's chat messages from the server and hands each one to
 * GroupInformationActivity.handleGroupMessage in server order, then posts FinishAfterLoadRunnable
 * to close the activity. The group comes from the static GroupInformationActivity.currentGroup and
 * the activity from the owner chain.
 */
package com.example.yjzh.group;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupMessageFetcher  implements Runnable
{
    GroupMessageFetcher(GroupMessageLoader loader)
    {
    	this.owner=loader;
    }
    
    final GroupMessageLoader owner;

    @Override
    public void run()
    {
        try
        {
            ContactInfo account = AccountStore.getCurrentAccount();
            // The token comes from the activity's message manager for this group and is sent as
            // the token query parameter.
            String token = this.owner.owner.activity.messageManager.latestToken(GroupInformationActivity.currentGroup.getUserId(), true);
            String url = "Chat/GetGroupChatMessage?userid=" + account.getName() + "&groupid=" + GroupInformationActivity.currentGroup.getUserId() + "&token=" + token;

            String result = ServerClient.fetchApiRaw(url);
            // On an empty reply or any exception nothing is posted, so the activity stays open.
            if (!TextUtils.isEmpty(result))
            {
                JSONObject obj = new JSONObject(result);
                // "options" and "msg" are both required; a reply missing either throws before any
                // message is handled.
                JSONArray array = obj.getJSONArray("options");
                String message = obj.getString("msg");
                if (!TextUtils.isEmpty(message))
                    this.owner.owner.activity.showToastOnActivity(message);
                for (int i = 0; i < array.length(); ++i)
                {
                    JSONObject msgObj = array.getJSONObject(i);
                    GroupInformationActivity.handleGroupMessage(this.owner.owner.activity, msgObj);
                }

                // The whole batch is passed so the finish step can tell whether anything arrived.
                this.owner.owner.activity.runOnUiThread(new FinishAfterLoadRunnable(this, array));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
