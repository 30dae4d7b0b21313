/*
 * Runs on the UI thread, turning the notice-list JSON into NoticeItem objects appended to the
 * activity's list, then refreshes the view.
 */
package com.example.yjzh.notice;

import org.json.JSONArray;
import org.json.JSONObject;

class NoticeListParseTask implements Runnable {

    private final String json;

    final NoticeListFetchTask fetchTask;

    NoticeListParseTask(NoticeListFetchTask task, String json) {
        fetchTask = task;
        this.json = json;
    }

    public void run() {
        try
        {
            JSONObject obj = new JSONObject(json);
            // Expects an object whose option array holds objects with date, id, isread, title and
            // pathurl; a missing key throws and ends the loop.
            JSONArray noticeArray = obj.getJSONArray("option");
            for(int i = 0; i < noticeArray.length(); i++)
            {
                JSONObject o = noticeArray.getJSONObject(i);
                NoticeItem item = new NoticeItem();
                item.setDate(o.getString("date"));
                item.setId(o.getString("id"));
                item.setRead(o.getBoolean("isread"));
                item.setTitle(o.getString("title"));
                item.setUrl(o.getString("pathurl"));
                fetchTask.activity.notices.add(item);
            }

            // If parsing fails midway, items added before the error stay in the list but this
            // refresh is skipped.
            fetchTask.activity.refreshList();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
