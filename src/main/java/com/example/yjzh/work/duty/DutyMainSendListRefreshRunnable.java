/*
 * UI-thread runnable that reaches the sent-list activity through the load task and asks it to
 * update its adapter.
 */
package com.example.yjzh.work.duty;

class DutyMainSendListRefreshRunnable
    implements Runnable
{

    final DutyMainSendListLoadTask  task;

    DutyMainSendListRefreshRunnable(DutyMainSendListLoadTask dutymainsendlistloadtask)
    {
        task = dutymainsendlistloadtask;
    }

    @Override
    public void run()
    {
        task.activity.updateAdapter();
    }
}
