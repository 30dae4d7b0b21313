/*
 * Refreshes the activity's photoAdapter when a message with what 1 arrives; any other code is
 * ignored before normal Handler processing.
 */
package com.example.yjzh.personal;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
    final PhotoGridAdapter adapter;

	AdapterHandler(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The Handler is created as a field of PhotoGridAdapter, so this runs on the looper of the
		// thread that built the adapter.
		case 1:
			adapter.activity.photoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
