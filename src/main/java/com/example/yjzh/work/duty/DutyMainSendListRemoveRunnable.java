/*
 * UI-thread step that runs after a confirmed server delete: it removes the item from the
 * activity's sentList and then refreshes the adapter.
 */
package com.example.yjzh.work.duty;

import com.example.yjzh.work.duty.holder.DutySendInfo;

class DutyMainSendListRemoveRunnable
    implements Runnable
{

    final DutyMainSendListDeleteTask  task;
    private final DutySendInfo approval;

    DutyMainSendListRemoveRunnable(DutyMainSendListDeleteTask dutymainsendlistdeletetask, DutySendInfo dutysendinfo)
    {
        task = dutymainsendlistdeletetask;
        approval = dutysendinfo;
    }

    @Override
    public void run()
    {
        try
        {
            // remove matches by equals. The object passed in is the same one taken from sentList
            // on the long press, so it is found. Errors are only printed.
            task.callback.listener.activity.sentList.remove(approval);
            task.callback.listener.activity.updateAdapter();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
