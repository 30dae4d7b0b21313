/*
 * Click handler on the sent-list screen that opens DutyMainSendActivity for a result with request
 * code 1, so the list screen is told through its activity-result callback when the send screen
 * closes.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;

class DutyMainSendListAddClickListener
    implements View.OnClickListener
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListAddClickListener(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, DutyMainSendActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
