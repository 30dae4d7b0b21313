package com.example.yjzh.customserver;

import android.app.Activity;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class SyncMessagesTask implements Runnable {
    final CustomServiceList list;
    // What the server answered, parsed on the worker thread; null when it answered nothing.
    private JSONArray userMessages;
    private JSONArray groupMessages;

    SyncMessagesTask(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public void run() {
        try {
            String response = ServerClient.fetchApiRaw("Chat/GetLeaveMessageByUserid?userid=" + list.userId);
            if (!TextUtils.isEmpty(response)) {
                userMessages = new JSONObject(response).getJSONArray("options");
            }
            String groupResponse = ServerClient.fetchApiRaw("Chat/GetChatGroupLyOffLineMessage?uid=" + list.userId);
            if (!TextUtils.isEmpty(groupResponse)) {
                groupMessages = new JSONObject(groupResponse).getJSONArray("options");
            }
            // The list's data changes on the UI thread only, where the adapter learns of it.
            ((Activity) list.context).runOnUiThread(new ApplySyncedMessagesTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            list.syncStarted = false;
        }
    }

    /**
     * On the UI thread: files the fetched messages into the sessions, sorts them and refreshes the
     * list's adapter.
     */
    final void applyMessages() {
        boolean processedUser = false;
        boolean processedGroup = false;
        try {
            if (userMessages != null) {
                for (int i = 0; i < userMessages.length(); i++) {
                    JSONObject message = userMessages.getJSONObject(i);
                    // skip messages that a notice has already brought and stored
                    if (!list.localStore.hasToken(message.getString("Token"))) {
                        list.handleMessage(message, false);
                    }
                }
                processedUser = true;
            }
            if (groupMessages != null) {
                for (int i = 0; i < groupMessages.length(); i++) {
                    JSONObject message = groupMessages.getJSONObject(i);
                    // skip messages that a notice has already brought and stored
                    if (!list.localStore.hasToken(message.getString("Token"))) {
                        list.handleMessage(message, true);
                    }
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
                list.updateAdapter();
                ((Activity) list.context).runOnUiThread(new NotifyRefreshRunnable(this));
            }
            list.syncStarted = false;
        } catch (Exception e) {
            e.printStackTrace();
            list.syncStarted = false;
        }
    }
}
