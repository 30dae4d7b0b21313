/*
 * Click handler that starts the submit flow by calling DutyMainSendActivity.submitDuty; it takes
 * nothing from the clicked view.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendSecondActionClickListener implements View.OnClickListener
{

    final DutyMainSendActivity  activity;

    DutyMainSendSecondActionClickListener(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitDuty();
    }
}
