/*
 * Removes the deleted item from receivedList and refreshes the adapter on the UI thread once the
 * server confirms the delete. It reaches the activity through the delete task's chain of parents.
 */
package com.example.yjzh.work.duty;

import com.example.yjzh.work.duty.holder.DutySendInfo;

/**
 * 删除条目
 */
class RemoveReceiveItemTask implements Runnable {
    private final DutySendInfo member;
    final DeleteApprovalTask parent;

    RemoveReceiveItemTask(DeleteApprovalTask parent, DutySendInfo member) {
        this.parent = parent;
        this.member = member;
    }

    @Override
    public void run() {
        try {
            parent.parent.listener.activity.receivedList.remove(member);
            parent.parent.listener.activity.updateAdapter();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
