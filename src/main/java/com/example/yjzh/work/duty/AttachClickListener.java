package com.example.yjzh.work.duty;

import android.text.TextUtils;
import android.view.View;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageManager;

import java.io.File;

/**
 * 点击附件，打开
 */
class AttachClickListener implements View.OnClickListener {
    final DutyMainReceiveListDetailActivity activity;

    AttachClickListener(DutyMainReceiveListDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * sendTime holds the local path once the file exists, and content holds the remote source. An
     * existing file opens at once; otherwise downloadFileAsync fetches it and reports through
     * downloadCallback.
     */
    @Override
    public void onClick(View view) {
        try {
            // 本地文件已存在则直接打开，否则先获取
            if (!TextUtils.isEmpty(DutyMainReceiveListDetailActivity.selectedItem.getSendTime()) && ImageManager.fileExists(DutyMainReceiveListDetailActivity.selectedItem.getSendTime())) {
                File file = new File(DutyMainReceiveListDetailActivity.selectedItem.getSendTime());
                FileOpener.openFile(file, activity);
                activity.markRead();
            } else {
                ImageManager.downloadFileAsync(DutyMainReceiveListDetailActivity.selectedItem.getContent(), activity.downloadCallback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
