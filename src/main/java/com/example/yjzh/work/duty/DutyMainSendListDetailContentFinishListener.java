/*
 * Back-button handler for the receiver detail screen; it finishes
 * DutyMainSendListDetailContentActivity, which returns to the screen that launched it.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendListDetailContentFinishListener
    implements View.OnClickListener
{

    final DutyMainSendListDetailContentActivity  activity;

    DutyMainSendListDetailContentFinishListener(DutyMainSendListDetailContentActivity dutymainsendlistdetailcontentactivity)
    {
        activity = dutymainsendlistdetailcontentactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
