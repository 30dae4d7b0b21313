/*
 * Background job that tells the server one notice has been read, by requesting
 * Home/NoticeIsReadInsertDate with the notice id and the current user's id.
 */
package com.example.yjzh.notice;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class MarkNoticeReadTask implements Runnable {

    private final String noticeId;
    final  NoticeActicity activity;

    MarkNoticeReadTask(NoticeActicity a, String noticeId) {
        activity = a;
        this.noticeId = noticeId;
    }

    public void run() {
        try
        {
            // The response is ignored, and any exception while building or sending the request is
            // only printed.
            String url = (new StringBuilder()).append("Home/NoticeIsReadInsertDate?ggid=").append(noticeId).append("&uid=").append(AccountStore.getCurrentAccount().getUserId()).toString();
            ServerClient.fetchApiRaw(url);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
