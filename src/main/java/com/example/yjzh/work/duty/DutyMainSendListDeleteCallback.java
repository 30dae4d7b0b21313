/*
 * Confirmation callback bound to one sent item. On confirm it starts a new thread running
 * DutyMainSendListDeleteTask, so the network delete stays off the UI thread that delivered the
 * click.
 */
package com.example.yjzh.work.duty;

import com.example.yjzh.work.duty.holder.DutySendInfo;

class DutyMainSendListDeleteCallback
    implements DutyActionCallback
{

    private final DutySendInfo approval;
    /**
     * Package-visible so the delete task can reach the list activity through listener.activity.
     */
    final DutyMainSendListItemLongClickListener listener;

    DutyMainSendListDeleteCallback(DutyMainSendListItemLongClickListener dutymainsendlistitemlongclicklistener, DutySendInfo dutysendinfo)
    {
        listener = dutymainsendlistitemlongclicklistener;
        approval = dutysendinfo;
    }

    @Override
    public void onConfirm()
    {
        (new Thread(new DutyMainSendListDeleteTask(this, approval))).start();
    }
}
