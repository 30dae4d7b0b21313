package com.example.yjzh.customserver;

public interface ChatLoadListener {
	void onConfirmed();

	void onRejected();
}
