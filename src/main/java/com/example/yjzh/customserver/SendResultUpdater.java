/*
 * Applies a push send result to its chat message on the UI thread, then refreshes the list.
 * Success sets send state 3 and copies token, message id, timestamp and source name from the
 * result. Failure sets state 2, and a DELETE receiver also hides the message and passes the
 * result's message value to markNotFriend.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

class SendResultUpdater implements Runnable {  
	  
	private final PushMessage result;

	private final CustomServiceMessage message;

	final SendMessageTask2 sender;  
	  
	SendResultUpdater(SendMessageTask2 sender, PushMessage result, CustomServiceMessage message) {  
	  
		this.sender = sender;  
	    this.result = result;
	    this.message = message;
	}  
	  
	public void run() {  
		
		if (this.result.getEnabled()) {
			// 成功发送消息
			message.setSendState(3);
			// On success the token comes from the result's sender field, while on failure it comes
			// from its message field.
			message.setToken(this.result.getSender());
			message.setMessageId(this.result.getSubject());
			message.setTimestamp(this.result.getTimestamp());
			message.setSourceName(this.result.getExtra());
		} else {
			// 提交推送服务器失败状态。
			message.setSendState(2); 
			message.setToken(this.result.getMessage());
			
			if ("DELETE".equals(this.result.getReceiver())) {
				// 服务器返回DELETE时隐藏该消息
				message.setVisible(false);
				
				this.sender.chat.detail.messageStore.markNotFriend(this.result.getMessage());
			}
		}
		
		// Refresh runs in both branches so the new send state is shown.
		this.sender.chat.detail.refreshMessageList();		
  
	}  
}
