/*
 * Actions of the message long-press menu; each dialog option calls one method.
 */
package com.example.yjzh.customserver;

/**
 * 消息长按菜单的操作回调，由LongClickDialog的各选项调用
 */
public interface MessageActionListener {
	void onPlayOrder();

	void onCloudDisk();

	void onCollect();

	void onForward();

	void onCopy();

	void onRecall();

	void onDelete();
}
