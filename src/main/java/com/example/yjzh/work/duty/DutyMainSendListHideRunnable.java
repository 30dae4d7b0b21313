/*
 * Runnable form of the hide step for the sent-list loading layout; because it changes a view, it
 * must run on the UI thread.
 */
package com.example.yjzh.work.duty;

class DutyMainSendListHideRunnable
    implements Runnable
{

    final DutyMainSendListActivity  activity;

    DutyMainSendListHideRunnable(DutyMainSendListActivity dutymainsendlistactivity)
    {
        activity = dutymainsendlistactivity;
    }

    @Override
    public void run()
    {
        activity.loadingLayout.setVisibility(8);
    }
}
