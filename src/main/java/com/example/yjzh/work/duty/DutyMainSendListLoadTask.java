/*
 * Background loader for the current user's sent items. It fetches the list from the server and
 * maps each JSON entry, with its nested suserList, into DutySendInfo and CompanyContact objects.
 * It then posts the new list to the UI thread, followed by an adapter update. The activity's
 * refreshOnUiThread is called whether the fetch succeeds, returns empty or throws.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.work.duty.holder.DutySendInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DutyMainSendListLoadTask
    implements Runnable
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListLoadTask(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    /**
     * Wraps the list in a DutyMainSendListPublishRunnable and posts it to the UI thread; this task
     * never touches the activity's list from the worker thread.
     */
    private void publishList(ArrayList arraylist)
    {
        activity.runOnUiThread(new DutyMainSendListPublishRunnable(activity, arraylist));
    }

    @Override
    public void run()
    {
        ArrayList arraylist = null;
        try
        {
            Object obj = ServerClient.fetchApiRaw((new StringBuilder("Chat/SelectUsSubmitApprovalInfoList?userid=")).append(AccountStore.getCurrentAccount().getUserId()).toString());
            // An empty or null reply skips parsing and publishing, which leaves the current list
            // on screen; only refreshOnUiThread runs.
            if (!TextUtils.isEmpty(((CharSequence) (obj))))
            {
                arraylist = new ArrayList();
                // Server keys map onto differently named setters: date to setSendNickname, id to
                // setTitle, name to setReadStatus, url to setContent, submitUserid to setDate,
                // userNickName to setStatus and length to setSendDate. The delete and open code
                // read these values back through getTitle and getContent.
                obj = (new JSONObject(((String) (obj)))).getJSONArray("list");
                for (int i = 0; i < ((JSONArray) (obj)).length(); i++)
                {
                    DutySendInfo dutysendinfo = new DutySendInfo();
                    JSONObject jsonobject = ((JSONArray) (obj)).getJSONObject(i);
                    dutysendinfo.setSendNickname(jsonobject.getString("date"));
                    dutysendinfo.setTitle(jsonobject.getString("id"));
                    dutysendinfo.setReadStatus(jsonobject.getString("name"));
                    dutysendinfo.setContent(jsonobject.getString("url"));
                    dutysendinfo.setDate(jsonobject.getString("submitUserid"));
                    dutysendinfo.setStatus(jsonobject.getString("userNickName"));
                    dutysendinfo.setSendDate(jsonobject.getString("length"));
                    List list = new ArrayList();
                    JSONArray jsonarray = jsonobject.getJSONArray("suserList");
                    for (int j = 0; j < jsonarray.length(); j++)
                    {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                        // For each receiver, company goes to setPinyin, contactNickName to
                        // setJobTitle (shown in the avatar), annotation to setRemark (the detail
                        // text) and t_contact_id to setCode (the value the submit task joins into
                        // ContactIds).
                        CompanyContact companycontact = new CompanyContact();
                        companycontact.setPinyin(jsonobject1.getString("company"));
                        companycontact.setDepartmentName(jsonobject1.getString("department"));
                        // The contact id arrives as a string and is parsed to an int. A
                        // non-numeric value throws NumberFormatException, which the outer catch
                        // handles.
                        companycontact.setType(Integer.valueOf(jsonobject1.getString("id")).intValue());
                        companycontact.setJobTitle(jsonobject1.getString("contactNickName"));
                        companycontact.setRemark(jsonobject1.getString("annotation"));
                        companycontact.setGender(jsonobject1.getString("isread"));
                        companycontact.setCode(jsonobject1.getString("t_contact_id"));
                        list.add(companycontact);
                    }

                    dutysendinfo.setReceivers(list);
                    arraylist.add(dutysendinfo);
                }

                publishList(arraylist);
                // Queued after the publish runnable. Calls to runOnUiThread from one worker thread
                // run in posting order, so updateAdapter runs after the list is published.
                activity.runOnUiThread(new DutyMainSendListRefreshRunnable(this));
            }
            activity.refreshOnUiThread();
            return;
        }
        catch (Exception exception)
        {
            // On failure, whatever was built so far is published. For example, if the third entry
            // lacks a key, the first two are shown, and a reply that is not valid JSON publishes
            // an empty list. If the fetch itself throws, arraylist is still null and nothing is
            // published. This path never posts the refresh runnable.
            if (arraylist != null)
            {
                publishList(arraylist);
            }
            activity.refreshOnUiThread();
            exception.printStackTrace();
        }
    }
}
