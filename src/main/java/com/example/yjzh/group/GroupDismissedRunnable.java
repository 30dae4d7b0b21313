/*
 * UI-thread step run after the group has been dismissed on the server. It removes the local
 * conversation and the cached group, then closes the screen.
 */
package com.example.yjzh.group;

class GroupDismissedRunnable implements Runnable {
    private final ExitGroupTask task;

    GroupDismissedRunnable(ExitGroupTask task) {
        this.task = task;
    }

    @Override
               public void run() {
                   task.clickListener.activity.deleteConversation();
                   GroupCache.removeGroupById(GroupInformationActivity.currentGroup.getUserId());
                   // Result 5 is also used when leaving, so the caller cannot tell the two cases
                   // apart.
                   task.clickListener.activity.setResult(5);
                   task.clickListener.activity.finish();
    }
}
