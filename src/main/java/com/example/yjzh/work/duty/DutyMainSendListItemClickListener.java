/*
 * Item-click handler on the sent list. It puts the tapped DutySendInfo from sentList into
 * DutyMainSendListDetailActivity.selectedItem, then launches that activity, which picks the item
 * up from the static field.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.work.duty.holder.DutySendInfo;

class DutyMainSendListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListItemClickListener(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            // Assigned before startActivity so the detail screen can see it. A bad index or a cast
            // error is caught and only printed, so no screen opens.
            DutyMainSendListDetailActivity.selectedItem = (DutySendInfo)activity.sentList.get(i);
            Intent intent = new Intent(activity, DutyMainSendListDetailActivity.class);
            activity.startActivity(intent);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
