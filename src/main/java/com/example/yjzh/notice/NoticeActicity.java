/*
 * Screen listing notices for the current user. onCreate wires the back button and list clicks,
 * then starts a thread that fetches the list. The parsed items are appended to the shared notices
 * list on the UI thread, and refreshList shows them. Clicking an unread item marks it read locally
 * and starts another thread to report it.
 */
package com.example.yjzh.notice;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeActicity extends BaseActivity {

    /**
     * The same list object is handed to the adapter, so items added here appear after refreshList.
     */
    List notices = new ArrayList();
    private ListView listView;
    private NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        initViews();
        loadNotices();
    }

    private void initViews() {
        ImageView image = (ImageView) findViewById(R.id.left_bnt);
        image.setOnClickListener(new NoticeBackListener(this));
        listView = (ListView) findViewById(R.id.notice_listView);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    final void markAsRead(String id) {
        Thread thread = new Thread(new MarkNoticeReadTask(this, id));
        thread.start();
    }

    private void loadNotices() {
        Thread t = new Thread(new NoticeListFetchTask(this));
        t.start();
    }

    /**
     * Creates the adapter on the first call and only notifies it later; it touches views, so it
     * must run on the UI thread.
     */
    final void refreshList() {
        try
        {
            if(adapter == null)
            {
                adapter = new NoticeAdapter(this, notices);
                listView.setAdapter(adapter);
            } else
            {
                adapter.notifyDataSetChanged();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
