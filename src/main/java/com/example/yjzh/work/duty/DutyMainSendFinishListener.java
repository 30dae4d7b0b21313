/*
 * Click handler that finishes the DutyMainSendActivity it was built with; it reads nothing from
 * the clicked view.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendFinishListener implements View.OnClickListener
{

    final DutyMainSendActivity  activity;

    DutyMainSendFinishListener(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
