package com.example.yjzh.customserver;

public interface RefreshCallback {
	void onChanged();
	void onStatusUpdate(int code, String status);
	void onMessageAdded(ChatSession session, CustomServiceMessage message);
	void onTokenRemoved(String token);
	void onSessionRemoved(String targetId);
}
