/*
 * Back-button handler that finishes the given DutyMainSendListDetailActivity; the clicked view is
 * ignored.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendListDetailFinishListener
    implements View.OnClickListener
{

    final DutyMainSendListDetailActivity  activity;

    DutyMainSendListDetailFinishListener(DutyMainSendListDetailActivity dutymainsendlistdetailactivity)
    {
        activity = dutymainsendlistdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
