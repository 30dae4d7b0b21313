/*
 * Background submit for a new sent item. It uploads the chosen file, joins the selected members'
 * codes into a comma list, and calls the insert endpoint with the uploaded URL, the encoded
 * display name, the contact ids and the size text. On a true flag it rebuilds the returned model
 * as a DutySendInfo and posts DutyMainSendResultRunnable to close the screen with a result. Every
 * exit path calls refreshOnUiThread, and failures show one of two toast messages. The JSON mapping
 * matches the load task field for field, so a change to one must be made in both.
 */
package com.example.yjzh.work.duty;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.HttpHelper;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.work.duty.holder.DutySendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DutyMainSendSubmitTask
    implements Runnable
{

    final DutyMainSendActivity  activity;

    DutyMainSendSubmitTask(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void run()
    {
        try
        {
            // The upload reply becomes the url parameter below. An empty or null reply stops here
            // with the upload-failure toast and a refresh, so no insert is attempted.
            Object obj = HttpHelper.uploadFile(activity.filePath);
            if (TextUtils.isEmpty(((CharSequence) (obj))))
            {
                activity.showToastOnActivity("\u4E0A\u4F20\u6587\u4EF6\u5931\u8D25");
                activity.refreshOnUiThread();
                return;
            }
            Object obj1 = "";
            // Each code is prefixed with a comma, so codes a, b and c build ",a,b,c", and
            // replaceFirst then drops the leading comma to give "a,b,c". With no members selected,
            // the string stays empty and ContactIds is sent blank.
            for (int i = 0; i < activity.selectedMembers.size(); i++)
                obj1 = (new StringBuilder(String.valueOf(obj1))).append(",").append(((CompanyContact)activity.selectedMembers.get(i)).getCode()).toString();

            obj1 = ((String) (obj1)).replaceFirst(",", "");
            // Only the display name is URL-encoded; the upload URL, the contact ids and the size
            // text are appended as they are.
            obj1 = ServerClient.fetchApiRaw((new StringBuilder("Chat/InsertApprovalsInfo?uid=")).append(AccountStore.getCurrentAccount().getUserId()).append("&url=").append(((String) (obj))).append("&name=").append(Uri.encode(activity.fileDisplayName)).append("&ContactIds=").append(((String) (obj1))).append("&length=").append(activity.fileSizeText).toString());
            // An empty response (fetchApiRaw's answer to a network failure) shows the failure toast,
            // and the screen is still refreshed below.
            if (!TextUtils.isEmpty(((CharSequence) (obj1))))
            {
                obj1 = new JSONObject(((String) (obj1)));
                // A false flag shows the generic failure toast, while a missing flag key throws
                // and reaches the catch block with the same toast.
                if (((JSONObject) (obj1)).getBoolean("flag"))
                {
                    // model uses the same keys as each entry in the load task's list, and the
                    // setters pair them the same way, so the new item matches one loaded from the
                    // server.
                    obj1 = ((JSONObject) (obj1)).getJSONObject("model");
                    obj = new DutySendInfo();
                    ((DutySendInfo) (obj)).setSendNickname(((JSONObject) (obj1)).getString("date"));
                    ((DutySendInfo) (obj)).setTitle(((JSONObject) (obj1)).getString("id"));
                    ((DutySendInfo) (obj)).setReadStatus(((JSONObject) (obj1)).getString("name"));
                    ((DutySendInfo) (obj)).setContent(((JSONObject) (obj1)).getString("url"));
                    ((DutySendInfo) (obj)).setDate(((JSONObject) (obj1)).getString("submitUserid"));
                    ((DutySendInfo) (obj)).setStatus(((JSONObject) (obj1)).getString("userNickName"));
                    ((DutySendInfo) (obj)).setSendDate(((JSONObject) (obj1)).getString("length"));
                    ArrayList arraylist = new ArrayList();
                    obj1 = ((JSONObject) (obj1)).getJSONArray("suserList");
                    for (int j = 0; j < ((JSONArray) (obj1)).length(); j++)
                    {
                        JSONObject jsonobject = ((JSONArray) (obj1)).getJSONObject(j);
                        CompanyContact companycontact = new CompanyContact();
                        companycontact.setPinyin(jsonobject.getString("company"));
                        companycontact.setDepartmentName(jsonobject.getString("department"));
                        // A non-numeric contact id throws NumberFormatException, which the catch
                        // block reports with the failure toast; by this point the insert call has
                        // already returned a true flag.
                        companycontact.setType(Integer.valueOf(jsonobject.getString("id")).intValue());
                        companycontact.setJobTitle(jsonobject.getString("contactNickName"));
                        companycontact.setRemark(jsonobject.getString("annotation"));
                        companycontact.setGender(jsonobject.getString("isread"));
                        companycontact.setCode(jsonobject.getString("t_contact_id"));
                        arraylist.add(companycontact);
                    }

                    ((DutySendInfo) (obj)).setReceivers(arraylist);
                    // Posted to the UI thread because the runnable finishes the activity; this
                    // worker thread still goes on to call refreshOnUiThread.
                    activity.runOnUiThread(new DutyMainSendResultRunnable(this, ((DutySendInfo) (obj))));
                } else
                {
                    activity.showToastOnActivity("\u63D0\u4EA4\u5931\u8D25");
                }
            } else
            {
                activity.showToastOnActivity("\u63D0\u4EA4\u5931\u8D25");
            }
            activity.refreshOnUiThread();
            return;
        }
        catch (Exception exception)
        {
            // Upload errors and parse failures show the failure toast and refresh the screen.
            activity.showToastOnActivity("\u63D0\u4EA4\u5931\u8D25");
            activity.refreshOnUiThread();
            exception.printStackTrace();
        }
    }
}
