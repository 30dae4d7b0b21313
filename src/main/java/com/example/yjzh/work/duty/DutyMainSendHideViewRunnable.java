/*
 * Runnable form of the same hide step, setting the send screen's loading layout to GONE (8);
 * because it changes a view, it must run on the UI thread.
 */
package com.example.yjzh.work.duty;

class DutyMainSendHideViewRunnable implements Runnable
{

    final DutyMainSendActivity  activity;

    DutyMainSendHideViewRunnable(DutyMainSendActivity dutymainsendactivity)
    {
        activity = dutymainsendactivity;
    }

    @Override
    public void run()
    {
        activity.loadingLayout.setVisibility(8);
    }
}
