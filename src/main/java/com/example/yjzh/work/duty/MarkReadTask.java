/*
 * Marks the selected item read, first locally by setting its contact's gender field, which holds
 * isread, to "1", then on the server with its title as aid. The local flag stays set even if the
 * request fails.
 */
package com.example.yjzh.work.duty;

import com.example.yjzh.bll.ServerClient;

/**
 * 标记为已读
 */
class MarkReadTask implements Runnable {
    final DutyMainReceiveListDetailActivity activity;

    MarkReadTask(DutyMainReceiveListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            DutyMainReceiveListDetailActivity.selectedItem.getContact().setGender("1");
            ServerClient.fetchApiRaw("Chat/UpdateCheckApprovalIsRead?aid=" + DutyMainReceiveListDetailActivity.selectedItem.getTitle() + "&isRead=1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
