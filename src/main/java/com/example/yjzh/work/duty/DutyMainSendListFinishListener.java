/*
 * Back-button handler for the sent-list screen; it finishes DutyMainSendListActivity and does not
 * read the clicked view.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendListFinishListener
    implements View.OnClickListener
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListFinishListener(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
