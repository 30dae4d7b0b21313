/*
 * Item-click handler on the sent-item detail screen. It stores the tapped receiver from the
 * activity's members list in DutyMainSendListDetailContentActivity.selectedContact, then starts
 * that activity, which reads the static field in onCreate.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.contacts.item.CompanyContact;

class DutyMainSendListDetailItemClickListener
    implements AdapterView.OnItemClickListener
{

    final DutyMainSendListDetailActivity  activity;

    DutyMainSendListDetailItemClickListener(DutyMainSendListDetailActivity dutymainsendlistdetailactivity)
    {
        activity = dutymainsendlistdetailactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            // The static field must be set before startActivity. An index outside members throws
            // and is caught, so nothing opens.
            DutyMainSendListDetailContentActivity.selectedContact = (CompanyContact)activity.members.get(i);
            Intent intent = new Intent(activity, DutyMainSendListDetailContentActivity.class);
            activity.startActivity(intent);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
