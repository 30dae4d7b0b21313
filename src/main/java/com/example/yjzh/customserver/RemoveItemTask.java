/*
 * UI-thread step of a successful recall: deletes the recalled message through the handler that
 * started it.
 */
package com.example.yjzh.customserver;

class RemoveItemTask implements Runnable {

	final CancelMessageTask2 parent;

	RemoveItemTask(CancelMessageTask2 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.parent.onDelete();
	}
}
