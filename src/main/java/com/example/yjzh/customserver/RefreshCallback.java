/*
 * Session-list observer; the code here fires onChanged, onStatusUpdate and onSessionRemoved
 * through CustomServiceList.listener.
 */
package com.example.yjzh.customserver;

public interface RefreshCallback {
	void onChanged();
	void onStatusUpdate(int code, String status);
	void onMessageAdded(ChatSession session, CustomServiceMessage message);
	void onNameChanged(String name);
	void onSessionRemoved(String targetId);
}
