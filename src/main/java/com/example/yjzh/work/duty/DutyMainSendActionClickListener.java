/*
 * Click handler that forwards each tap to DutyMainSendActivity.openFilePicker, holding only a
 * reference to that activity.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class DutyMainSendActionClickListener implements View.OnClickListener
{

    final DutyMainSendActivity  activity;

    DutyMainSendActionClickListener(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openFilePicker();
    }
}
