/*
 * Opens the tapped notice in WebViewActivity, passing its title and url as extras, and marks an
 * unread notice as read.
 */
package com.example.yjzh.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.webView.WebViewActivity;

class NoticeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final NoticeActicity activity;

    NoticeItemClickListener(NoticeActicity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        try
        {
            // The position indexes the shared notices list directly, which is the same order the
            // adapter shows.
            NoticeItem notice = (NoticeItem)activity.notices.get(i);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", notice.getTitle());
            intent.putExtra("url", notice.getUrl());
            activity.startActivity(intent);
            // Read notices skip this block, so the server is told once per item. The flag is set
            // before refreshList so the row turns gray at once.
            if(!notice.isRead())
            {
                notice.setRead(true);
                activity.refreshList();
                activity.markAsRead(notice.getId());
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
