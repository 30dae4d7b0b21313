/*
 * Hides loadingLayout as soon as the user taps it, without waiting for the background load to
 * finish or stopping it.
 */
package com.example.yjzh.work.duty;

import android.view.View;

/**
 * 点击进度时，直接隐藏
 */
class HideProgressClickListener implements View.OnClickListener {
    final DutyMainReceiveListActivity activity;

    HideProgressClickListener(DutyMainReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
