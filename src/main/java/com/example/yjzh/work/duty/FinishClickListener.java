/*
 * Finishes the receive-list activity on tap, so Android shows the screen that opened it again.
 */
package com.example.yjzh.work.duty;

import android.view.View;

/**
 * 关闭当前页面
 */
class FinishClickListener implements View.OnClickListener {
    final DutyMainReceiveListActivity activity;

    FinishClickListener(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
