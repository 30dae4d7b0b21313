/*
 * Main-thread step after a group is created: opens the group chat screen for the new group and
 * finishes the creating activity with result -1. The chat is started with the group flag, the
 * numeric group id and the group name.
 */
package com.example.yjzh.group;

import android.content.Intent;

import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.group.adapter2.GroupMember;

class OpenGroupChatRunnable implements Runnable
{
	OpenGroupChatRunnable(AddGroupMemberTask task,
			GroupMember group)
	{
		this.owner=task;
		this.group=group;
	 }
	
    final AddGroupMemberTask owner;
	private final GroupMember group;

    @Override
    public void run()
    {
        try
        {
            Intent intent = new Intent(this.owner.owner.activity, CustomServiceListDetail.class);
            intent.putExtra("isGroupChat", true);
            // A non-numeric group id throws here, so no chat opens, but the exception is caught
            // and the activity still finishes below.
            intent.putExtra("userid", Integer.valueOf(this.group.getUserId()));
            intent.putExtra("toNickName", this.group.getName());
            this.owner.owner.activity.startActivity(intent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        this.owner.owner.activity.setResult(-1);
        this.owner.owner.activity.finish();
    }
}
