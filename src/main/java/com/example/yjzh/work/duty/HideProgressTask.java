/*
 * Sets loadingLayout to GONE; run it on the UI thread, since Android views may only be changed
 * there.
 */
package com.example.yjzh.work.duty;

import android.view.View;

/**
 * 主线程隐藏进度
 */
class HideProgressTask implements Runnable {
    final DutyMainReceiveListActivity activity;

    HideProgressTask(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
