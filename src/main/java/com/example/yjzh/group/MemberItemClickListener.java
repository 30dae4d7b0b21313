/*
 * Handles taps on the member grid of the group information screen. A tap on the extra cell after
 * the last member opens member selection to add people to the group. A tap on any member opens
 * that member's profile.
 */
package com.example.yjzh.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.friend.FriendPersinalInformation;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private final GroupInformationActivity activity;

    MemberItemClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position equal to members.size() is the extra cell. For example, with 3 members,
            // positions 0 to 2 are members and position 3 adds members.
            if (position == activity.members.size()) {
                Intent intent = new Intent(activity, GroupSelectListActivity.class);
                intent.putExtra("isAddFriend", true);
                intent.putExtra("groupid", GroupInformationActivity.currentGroup.getUserId());
                // Request code 1 identifies the add-members result when it returns.
                activity.startActivityForResult(intent, 1);
            } else {
                // The member is handed over through a static field rather than the intent, so the
                // field must be set before the screen starts.
                FriendPersinalInformation.displayedUser = activity.members.get(position);
                Intent intent = new Intent(activity, FriendPersinalInformation.class);
                intent.putExtra("isFromListDetail", true);
                activity.startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
