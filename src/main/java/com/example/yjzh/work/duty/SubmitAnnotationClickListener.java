/*
 * Submits the trimmed reply text on a new thread through SubmitAnnotationTask. Blank or
 * whitespace-only input only shows a toast; for example, "  ok " is sent as "ok".
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;
import android.view.View;

/**
 * 点击回复
 */
class SubmitAnnotationClickListener implements View.OnClickListener {
    final DutyMainReceiveListDetailActivity activity;

    SubmitAnnotationClickListener(DutyMainReceiveListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String annotation = activity.replyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(annotation)) {
            activity.showToastOnActivity("审批内容不能为空");
        } else {
            new Thread(new SubmitAnnotationTask(this, annotation)).start();
        }
    }
}
