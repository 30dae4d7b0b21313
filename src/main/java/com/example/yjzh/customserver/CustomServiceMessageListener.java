/*
 * Handles pushed socket text by splitting it into payloads at a separator and acting on each by
 * its four-character prefix: refreshing friends, kicking the user out, passing notices to the
 * list, updating caches, or removing sessions and messages. Work that changes the session list or
 * its views is posted to the UI thread as AdapterRefreshTask, RemoveGroupSessionTask or
 * RemoveMessageTask. After all payloads are handled, the session list is stored once.
 */
package com.example.yjzh.customserver;

import android.app.Activity;

import com.example.yjzh.MainActivity;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.SocketProtocol;

class CustomServiceMessageListener implements MessageListener {
    final CustomServiceList list;

    CustomServiceMessageListener(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public void onMessage(String message) {
        try {
            // For a message that begins with the separator, removing its first occurrence keeps
            // split from yielding an empty first payload; e.g. SEP1000SEP1111 becomes 1000 and
            // 1111.
            message = message.replaceFirst("ぼ∨", "");
            String[] payloads = message.split("ぼ∨");
            int i = 0;
            while (i < payloads.length) {
                String payload = payloads[i];
                String msgType;
                // Prefixes are tested in this order and only the first match acts; payloads
                // starting with 1800, or with no known prefix, do nothing.
                if (payload.startsWith("1000")) {
                    ((MainActivity) list.context).refreshFriends();
                } else if (payload.startsWith("1001")) {
                    BaseActivity.kickOut();
                } else if (payload.startsWith("1100")) {
                    list.handleNotice(payload, "1100");
                } else if (payload.startsWith("1110")) {
                    ((MainActivity) list.context).setNewFriendNotice(true);
                } else if (!payload.startsWith("1800")) {
                    if (payload.startsWith("1111")) {
                        FriendCache.needRefresh = true;
                        ((MainActivity) list.context).refreshFriends();
                    } else {
                        String userId;
                        if (payload.startsWith("1112")) {
                            userId = SocketProtocol.substringTrimmed(payload, 4, 20);
                            FriendCache.needRefresh = true;
                            ((MainActivity) list.context).refreshFriends();
                            ((MainActivity) list.context).stopCustomServiceLoading();
                            // the session goes on the UI thread, where the list's adapter learns of it
                            ((Activity) list.context).runOnUiThread(new AdapterRefreshTask(this, userId));
                            // continue bypasses the increment at the end of the loop, so this
                            // branch needs its own.
                            i++;
                            continue;
                        }

                        if (payload.startsWith("1200")) {
                            list.handleNotice(payload, "1200");
                        } else {
                            if (payload.startsWith("1210")) {
                                GroupCache.loadPending = true;
                                ((MainActivity) list.context).refreshFriends();
                            } else {
                                if (payload.startsWith("1211")) {
                                    userId = SocketProtocol.substringTrimmed(payload, 4, 20);
                                    GroupCache.loadPending = true;
                                    ((Activity) list.context).runOnUiThread(new RemoveGroupSessionTask(this, userId));
                                } else if (payload.startsWith("1120")) {
                                    // Status and id are cut from fixed offsets; Integer.valueOf
                                    // throws on a non-numeric id, which ends the whole batch.
                                    String status = SocketProtocol.substringTrimmed(payload, 44, 4);
                                    userId = SocketProtocol.substringTrimmed(payload, 4, 20);
                                    if (CustomServiceList.listener != null) {
                                        CustomServiceList.listener.onStatusUpdate(Integer.valueOf(userId).intValue(), status);
                                    }
                                } else if (payload.startsWith("1199") || payload.startsWith("1201")) {
                                    // This field is used as a message token: it is deleted from
                                    // the local store here and handed to RemoveMessageTask to drop
                                    // the shown message on the UI thread.
                                    msgType = SocketProtocol.substringTrimmed(payload, 44, 32);
                                    list.localStore.deleteByToken(msgType);
                                    ((Activity) list.context).runOnUiThread(new RemoveMessageTask(this, msgType));
                                }
                            }
                        }
                    }
                }
                i++;
            }
            // Runs even when no payload changed anything; any exception, including a context that
            // is not a MainActivity, skips the remaining payloads and this store.
            SessionListManager.setSessions(list.sessions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
