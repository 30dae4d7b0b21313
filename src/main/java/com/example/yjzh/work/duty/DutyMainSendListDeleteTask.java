/*
 * Runs on a background thread to delete one sent item on the server and shows any server message
 * as a toast. When the reply's flag is true, it posts a runnable to the UI thread that removes the
 * item from the list.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.work.duty.holder.DutySendInfo;

import org.json.JSONObject;

class DutyMainSendListDeleteTask
    implements Runnable
{

    final DutyMainSendListDeleteCallback  callback;
    private final DutySendInfo approval;

    DutyMainSendListDeleteTask(DutyMainSendListDeleteCallback dutymainsendlistdeletecallback, DutySendInfo dutysendinfo)
    {
        callback = dutymainsendlistdeletecallback;
        approval = dutysendinfo;
    }

    @Override
    public void run()
    {
        try
        {
            // The aid parameter takes getTitle, which holds the JSON 'id' value that the load and
            // submit tasks copy into the title field.
            Object obj = ServerClient.fetchApiRaw((new StringBuilder("Chat/DelectSubmitApproval?aid=")).append(approval.getTitle()).toString());
            // An empty or null reply does nothing: no toast appears and the list is unchanged.
            if (!TextUtils.isEmpty(((CharSequence) (obj))))
            {
                obj = new JSONObject(((String) (obj)));
                // A missing msg or flag key makes getString or getBoolean throw JSONException. It
                // is caught below and only printed, so the item stays in the list.
                String s = ((JSONObject) (obj)).getString("msg");
                if (!TextUtils.isEmpty(s))
                    callback.listener.activity.showToastOnActivity(s);
                if (((JSONObject) (obj)).getBoolean("flag"))
                    callback.listener.activity.runOnUiThread(new DutyMainSendListRemoveRunnable(this, approval));
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
