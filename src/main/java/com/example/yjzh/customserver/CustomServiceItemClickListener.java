/*
 * Opens whatever a tapped session leads to. Sessions of type 2 open GroupAssistantListActivity,
 * and all others open CustomServiceListDetail with the target id, title and group flag as extras.
 * Before either one opens, the notification is cancelled and the session's unread count is reset
 * to zero.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.group.assistant.GroupAssistantListActivity;
import com.example.yjzh.push.PushService;

class CustomServiceItemClickListener implements AdapterView.OnItemClickListener {
    final CustomServiceList list;

    CustomServiceItemClickListener(CustomServiceList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            // With a header row, list positions run one ahead of sessions; e.g. position 3 maps to
            // sessions[2], and position 0, the header itself, does nothing.
            if (list.headerShown) {
                if (position == 0) {
                    return;
                }
                position = position - 1;
            }
            PushService.cancelNotification();
            ((ChatSession) list.sessions.get(position)).setUnreadCount(0);
            Intent intent;
            if (((ChatSession) list.sessions.get(position)).getType() == 2) {
                intent = new Intent(list.context, GroupAssistantListActivity.class);
                list.context.startActivity(intent);
            } else {
                // The list is stored after the unread count was cleared, so the stored sessions
                // carry the reset; the type 2 path does not store it.
                SessionListManager.setSessions(list.sessions);
                intent = new Intent(list.context, CustomServiceListDetail.class);
                intent.putExtra("userid", ((ChatSession) list.sessions.get(position)).getTargetId());
                intent.putExtra("toNickName", ((ChatSession) list.sessions.get(position)).getTitle());
                intent.putExtra("isGroupChat", ((ChatSession) list.sessions.get(position)).isGroup());
                list.context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as a position past the end of sessions, is printed and the tap is
            // ignored.
            e.printStackTrace();
        }
    }
}
