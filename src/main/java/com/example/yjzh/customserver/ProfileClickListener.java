/*
 * Opens the profile of whoever the chat is with and waits for a result under request code 4. A
 * group chat opens the group information screen; a one-to-one chat opens
 * CustomServiceListDetailInfo. In both cases "isHasData" is set only when the chat holds at least
 * one message.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.GroupInformationActivity;

class ProfileClickListener implements View.OnClickListener {
    final CustomServiceListDetail detail;

    ProfileClickListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {    //进入u个人信息界面或群组信息界面
        try {
            if(detail.isGroupChat) {
                if(detail.groupInfo == null) {
                    detail.groupInfo = GroupCache.findGroupById(String.valueOf(detail.userId));
                }

                if(detail.groupInfo != null) {
                    // The group reaches the next screen through the static currentGroup field
                    // rather than the intent, so it is set before the activity starts. A group
                    // missing from the cache opens nothing.
                    GroupInformationActivity.currentGroup = detail.groupInfo;
                    GroupCache.findGroupById(detail.groupInfo.getUserId());
                    Intent intent = new Intent(detail, GroupInformationActivity.class);
                    if(detail.messages != null && detail.messages.size() > 0) {
                        intent.putExtra("isHasData", true);
                    }

                    detail.startActivityForResult(intent, 4);
                }
            }
            else {
                Intent intent = new Intent(detail, CustomServiceListDetailInfo.class);
                intent.putExtra("friendid", String.valueOf(detail.userId));
                // Reached only for one-to-one chats, so this extra is always false.
                intent.putExtra("isGroupChat", detail.isGroupChat);
                if(detail.messages != null && detail.messages.size() > 0) {
                    intent.putExtra("isHasData", true);
                }

                detail.startActivityForResult(intent, 4);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
