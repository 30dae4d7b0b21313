/*
 * Runs on the UI thread after a successful submit. It stores the new item in
 * DutyMainSendActivity.selectedItem, sets RESULT_OK (-1) and finishes, so the screen that started
 * this one for a result receives an OK result.
 */
package com.example.yjzh.work.duty;

import com.example.yjzh.work.duty.holder.DutySendInfo;

class DutyMainSendResultRunnable
    implements Runnable
{

    private final DutySendInfo approval;
    final DutyMainSendSubmitTask task;

    DutyMainSendResultRunnable(DutyMainSendSubmitTask dutymainsendsubmittask, DutySendInfo dutysendinfo)
    {
        task = dutymainsendsubmittask;
        approval = dutysendinfo;
    }

    @Override
    public void run()
    {
        DutyMainSendActivity.selectedItem = approval;
        task.activity.setResult(-1);
        task.activity.finish();
    }
}
