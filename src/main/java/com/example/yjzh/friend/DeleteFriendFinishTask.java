/*
 * Closes the profile screen on the UI thread after a delete succeeds, first setting result code 5
 * but only when fromListDetail is true.
 */
package com.example.yjzh.friend;

class DeleteFriendFinishTask implements Runnable
{

	final DeleteFriendTask task;
	
	DeleteFriendFinishTask(DeleteFriendTask task) 
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{
		if(task.listener.owner.fromListDetail){
			task.listener.owner.setResult(5);
		}
		
		task.listener.owner.finish();
	}
}
