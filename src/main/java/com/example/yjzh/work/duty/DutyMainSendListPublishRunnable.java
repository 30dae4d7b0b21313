package com.example.yjzh.work.duty;

import java.util.ArrayList;

/**
 * Hands a list built off the UI thread to the screen on the UI thread, so clicks and redraws
 * never see a half-filled list.
 */
class DutyMainSendListPublishRunnable
    implements Runnable
{

    final DutyMainSendListActivity  activity;
    private final ArrayList list;

    DutyMainSendListPublishRunnable(DutyMainSendListActivity dutymainsendlistactivity, ArrayList arraylist)
    {
        activity = dutymainsendlistactivity;
        list = arraylist;
    }

    @Override
    public void run()
    {
        activity.sentList = list;
    }
}
