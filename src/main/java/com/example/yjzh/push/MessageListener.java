/*
 * Callback that SocketReader calls with each raw text chunk read from the push socket.
 */
package com.example.yjzh.push;

/**
 * 消息监听器，用于接收socket消息
 *
 */
public interface MessageListener {
	void onMessage(String message);
}
