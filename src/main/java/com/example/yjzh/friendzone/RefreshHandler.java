/*
 * Handler that, for message code 1, tells the publish activity's grid adapter to redraw; it
 * ignores every other code.
 */
package com.example.yjzh.friendzone;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final PublishAdapter adapter;

	RefreshHandler(PublishAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.activity.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
