package com.example.yjzh.personal.clouddisk;

import com.example.yjzh.customserver.CustomServiceMessage;

/**
 * Posted through runOnUiThread so that the uploaded item joins the list, and refreshList runs, on
 * the UI thread.
 */
class RefreshListTask implements Runnable{
	final UploadTextTask task;
	private final CustomServiceMessage item;

	RefreshListTask(UploadTextTask task, CustomServiceMessage item) {
		this.task = task;
		this.item = item;
	}

	@Override
	public void run() {
		// Index 0 makes the new item show first. On an empty list both branches give
		// the same one-element list.
		if(task.activity.items.size() > 0){
			task.activity.items.add(0, item);
		}else{
			task.activity.items.add(item);
		}
		task.activity.refreshList();
	}

}
