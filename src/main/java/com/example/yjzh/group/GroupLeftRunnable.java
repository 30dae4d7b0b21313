/*
 * UI-thread step run after the user has left the group. It removes the local conversation and the
 * cached group, then finishes with result 5.
 */
package com.example.yjzh.group;

class GroupLeftRunnable implements Runnable{
    private final ExitGroupTask task;

    GroupLeftRunnable(ExitGroupTask task) {
        this.task = task;
    }

    @Override
           public void run() {
               task.clickListener.activity.deleteConversation();
               GroupCache.removeGroupById(GroupInformationActivity.currentGroup.getUserId());
               task.clickListener.activity.setResult(5);
               task.clickListener.activity.finish();
    }
}
