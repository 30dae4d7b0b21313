/*
 * Mutable holder for one push message: sender, receiver, subject, text, timestamp, extra data, a
 * tag and an enabled flag. Strings start as "" and the timestamp as zero, so an unset field reads
 * as empty rather than null unless a setter stores null.
 */
package com.example.yjzh.push;

public class PushMessage {
	/**
	 * Starts false; only setEnabled changes it.
	 */
	private boolean enabled = false;

	private String sender = "";// 发送人
	private String message = "";// 消息内容
	private String receiver = "";// 接收人
	private String subject = "";// 消息主题
	private long timestamp = 0;// 时间
	private String extra = "";// 额外信息
	private String tag = "";

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
