/*
 * Finishes the receive-list detail activity on tap, so Android shows the activity that started it
 * again.
 */
package com.example.yjzh.work.duty;

import android.view.View;

/**
 * 返回接收列表页面
 */
class BackClickListener implements View.OnClickListener {
    final DutyMainReceiveListDetailActivity activity;

    BackClickListener(DutyMainReceiveListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
