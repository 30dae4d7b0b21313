/*
 * Background job that fetches the current user's notice list from Home/NoticeReadList and hands
 * the raw JSON to NoticeListParseTask on the UI thread.
 */
package com.example.yjzh.notice;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class NoticeListFetchTask implements Runnable {

    final NoticeActicity activity;

    NoticeListFetchTask(NoticeActicity a) {
        activity = a;
    }

    public void run() {
        try
        {
            String url = (new StringBuilder()).append("Home/NoticeReadList?uid=").append(AccountStore.getCurrentAccount().getUserId()).toString();
            String json = ServerClient.fetchApiRaw(url);
            // A null or empty response skips parsing, so the list stays empty and no adapter is
            // created.
            if(!TextUtils.isEmpty(json))
                activity.runOnUiThread(new NoticeListParseTask(this, json));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
