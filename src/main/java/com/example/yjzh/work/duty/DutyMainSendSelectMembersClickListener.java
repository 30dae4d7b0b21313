/*
 * Click handler that opens DutySelectMembersListActivity for a result with request code 1, so the
 * send screen is told through its activity-result callback when the member picker closes.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.view.View;

class DutyMainSendSelectMembersClickListener implements View.OnClickListener
{

    final DutyMainSendActivity  activity;

    DutyMainSendSelectMembersClickListener(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, DutySelectMembersListActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
