package com.example.yjzh.personal.clouddisk;

import com.example.yjzh.customserver.CustomServiceMessage;

class SearchRemoveTask implements Runnable {
	final SearchDeleteTask task;

	private final int position;
	
	private final CustomServiceMessage item;

	SearchRemoveTask(SearchDeleteTask task,
			int position,  CustomServiceMessage item) {
		this.task = task;
		this.position = position;
		this.item = item;
	}

	@Override
	public void run() {
		// Removes by index from the results and by identity from the shared list. The index
		// assumes searchResults has not changed since the long press.
		CloudDiskSearchActivity act = task.owner.owner.activity;
		act.searchResults.remove(position);
		CloudDiskSearchActivity.allItems.remove(item);
		act.refreshAdapter();
	}
}
