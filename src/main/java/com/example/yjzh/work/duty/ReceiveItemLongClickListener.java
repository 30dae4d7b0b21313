/*
 * Opens a LongClickDialog for the long-pressed item, with a ForwardActionsListener bound to that
 * item as its callback. Returning true consumes the long press, so the normal item click does not
 * also fire. If the lookup throws, the exception is printed and false is returned.
 */
package com.example.yjzh.work.duty;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.work.duty.holder.DutySendInfo;

/**
 * 长按显示删除、转发、审批选择
 */
class ReceiveItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DutyMainReceiveListActivity activity;

    ReceiveItemLongClickListener(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            DutySendInfo sm = activity.receivedList.get(position);
            LongClickDialog longClickDialog = new
                    LongClickDialog(activity, new ForwardActionsListener(this, sm));
            longClickDialog.show();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
