/*
 * On the UI thread, removes the entry at the captured index from the activity's items and redraws
 * the list.
 */
package com.example.yjzh.personal.clouddisk;

class CloudDiskRemoveTask implements Runnable {
	final CloudDiskDeleteTask owner;

	private final int position;

	CloudDiskRemoveTask(CloudDiskDeleteTask  owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		owner.owner.owner.activity.items.remove(position);
		owner.owner.owner.activity.refreshList();
	}
}
