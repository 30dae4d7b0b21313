package com.example.yjzh.customserver;

import android.app.Activity;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class SyncMessagesTask implements Runnable {
    final CustomServiceList list;

    SyncMessagesTask(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public void run() {
        boolean processedUser = false;
        boolean processedGroup = false;
        try {
            String response = ServerClient.fetchApiRaw("Chat/GetLeaveMessageByUserid?userid=" + list.userId);
            if (!TextUtils.isEmpty(response)) {
                JSONArray messages = new JSONObject(response).getJSONArray("options");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    list.handleMessage(message, false);
                }
                processedUser = true;
            }
            String groupResponse = ServerClient.fetchApiRaw("Chat/GetChatGroupLyOffLineMessage?uid=" + list.userId);
            if (!TextUtils.isEmpty(groupResponse)) {
                JSONArray messages = new JSONObject(groupResponse).getJSONArray("options");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    list.handleMessage(message, true);
                }
                processedGroup = true;
            }
            if (processedGroup && processedUser) {
                SessionListManager.enabled = false;
            }
            if (processedUser || processedGroup) {
                Collections.sort(list.sessions, list.timeComparator);
                try {
                    int i = 0;
                    while (i < list.sessions.size()) {
                        Collections.sort(((ChatSession) list.sessions.get(i)).getMessages(), list.nameComparator);
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.handler.sendMessage(list.handler.obtainMessage());
                ((Activity) list.context).runOnUiThread(new NotifyRefreshRunnable(this));
            }
            list.syncStarted = false;
        } catch (Exception e) {
            e.printStackTrace();
            list.syncStarted = false;
        }
    }
}
