/*
 * Handles a tap on a group in the group main list by opening that group's chat screen.
 */
package com.example.yjzh.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.group.adapter2.GroupMember;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupMainActivity activity;

    GroupMemberItemClickListener(GroupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes activity.groups directly, so the adapter must show that list in
            // the same order.
            GroupMember g = activity.groups.get(position);

            Intent intent = new Intent(activity, CustomServiceListDetail.class);

            intent.putExtra("isGroupChat", true);

            // A non-numeric group id throws here, and the catch only prints it, so no chat opens.
            intent.putExtra("userid", Integer.valueOf(g.getUserId()));
            // 跳转页面传递参数
            intent.putExtra("toNickName", g.getName());
            // The group name is passed as toNickName for the chat screen's header value.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
