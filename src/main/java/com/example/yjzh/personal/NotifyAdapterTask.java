/*
 * Refreshes the activity's photo grid on the UI thread after photos are saved, and hides the
 * loading panel if that refresh throws.
 */
package com.example.yjzh.personal;

class NotifyAdapterTask implements Runnable {
    final SavePhotosTask task;

	NotifyAdapterTask(SavePhotosTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.activity.photoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			task.activity.hideLoading();
			e.printStackTrace();
		}
	}
}
