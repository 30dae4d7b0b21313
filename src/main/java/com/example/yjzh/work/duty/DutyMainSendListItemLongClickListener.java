/*
 * Long-press handler on the sent list. It opens a DutyLongClickDialog whose confirm callback
 * deletes the pressed item on the server, and it returns true to mark the long press as handled.
 */
package com.example.yjzh.work.duty;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.work.duty.holder.DutySendInfo;

class DutyMainSendListItemLongClickListener
    implements AdapterView.OnItemLongClickListener
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListItemLongClickListener(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        boolean flag;
        try
        {
            DutySendInfo approval = (DutySendInfo)activity.sentList.get(i);
            // The callback captures this listener and the pressed item, so the delete task can
            // later reach the activity and remove that exact object.
            DutyLongClickDialog dialog = new DutyLongClickDialog(activity, new DutyMainSendListDeleteCallback(this, approval));
            dialog.show();
            flag = true;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // Returning false on failure leaves the press unhandled, so the list applies its
            // default behaviour.
            flag = false;
        }
        return flag;
    }
}
