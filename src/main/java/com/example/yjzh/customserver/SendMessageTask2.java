/*
 * Sends command 0102 with a target id for the current chat on a background thread. A group chat
 * uses the call that also takes the joined member ids; a one-to-one chat uses the quick call. On
 * both success and exception it posts a SendResultUpdater to the UI thread, so the message's send
 * state is updated either way.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendMessageTask2 implements Runnable {  
	  
	/**
	 * Passed as the fourth argument to both send calls.
	 */
	private final String targetId;

	private final CustomServiceMessage message;
	
	 final DetailVideoPathListener chat;
	  
	SendMessageTask2(DetailVideoPathListener chat, String targetId, CustomServiceMessage message) {  
	 
		 this.chat = chat;
	    this.targetId = targetId;  
	    this.message = message;  
	}  
	  
	public void run() {  
	    PushMessage result = null;  
	
	    try {  
	    	// This placeholder is replaced by whichever send call runs.
	    	result = new PushMessage();
	    	
			// Ids are converted with String.valueOf, so numeric ids become their decimal text.
			if (this.chat.detail.isGroupChat) {
				result = PushService.sendSimpleCommand("0102", String
						.valueOf(this.chat.detail.myUserId), String.valueOf(this.chat.detail.userId),
						this.targetId, "", this.chat.detail.groupInfo.getJoinedIds());
			}else {
				result = PushService.sendCommandQuick("0102", String
						.valueOf(this.chat.detail.myUserId), String.valueOf(this.chat.detail.userId),
						this.targetId, "");
			}
			
			// After an exception an empty result is posted instead.
			this.chat.detail.runOnUiThread(new SendResultUpdater(this,result,message));  					
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        this.chat.detail.runOnUiThread(new SendResultUpdater(this,new PushMessage(),message));
	    }  
	}  
}
