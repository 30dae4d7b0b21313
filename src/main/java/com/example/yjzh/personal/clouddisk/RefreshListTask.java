package com.example.yjzh.personal.clouddisk;

/**
 * Posted through runOnUiThread so that refreshList runs on the UI thread after an upload.
 */
class RefreshListTask implements Runnable{
	final UploadTextTask task;

	RefreshListTask(UploadTextTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.refreshList();
	}

}
