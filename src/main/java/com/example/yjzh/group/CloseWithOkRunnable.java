/*
 * Main-thread step that ends the add-members flow by setting result -1 (Activity.RESULT_OK) and
 * finishing the activity reached through its task.
 */
package com.example.yjzh.group;

class CloseWithOkRunnable implements Runnable
{
    CloseWithOkRunnable(AddGroupMemberTask task)
    {
      this.owner=task;
    }
	final AddGroupMemberTask owner;

    @Override
    public void run()
    {
        this.owner.owner.activity.setResult(-1);
        this.owner.owner.activity.finish();
    }
}
