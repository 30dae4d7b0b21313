package com.example.yjzh.personal.clouddisk;

import com.example.yjzh.customserver.CustomServiceMessage;

class SearchRemoveTask implements Runnable {
	final SearchDeleteTask task;

	private final CustomServiceMessage item;

	SearchRemoveTask(SearchDeleteTask task, CustomServiceMessage item) {
		this.task = task;
		this.item = item;
	}

	@Override
	public void run() {
		// Removes by identity from the results and from the shared list, so it holds
		// even if searchResults has changed since the long press.
		CloudDiskSearchActivity act = task.owner.owner.activity;
		act.searchResults.remove(item);
		CloudDiskSearchActivity.allItems.remove(item);
		act.refreshAdapter();
	}
}
