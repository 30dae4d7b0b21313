/*
 * Background job that forwards to every selected item and then returns control to the UI thread.
 * Each item gets every message in messagesToSend, or the single templateMessage, and each message
 * is recorded before it is sent. A pinned target sets RESULT_OK, plus forwardSucceeded for a
 * message list. On success ForwardDoneRunnable is posted; an exception stops the loop and posts
 * HideProgressRunnable.
 */
package com.example.yjzh.customserver.forward;

import com.example.yjzh.customserver.CustomServiceMessage;

class ForwardTask implements Runnable{
	final ConfirmClickListener clickListener;

	ForwardTask(ConfirmClickListener clickListener){
		this.clickListener=clickListener;
	}

	@Override
	public void run(){
		try{
			boolean flush=false;
			for(int i=0;i<clickListener.activity.selectedItems.size();i++){
				ForwardItem item=(ForwardItem)clickListener.activity.selectedItems.get(i);
				if(!flush && item.isPinned()){
					flush=true;
				}
				if(clickListener.activity.useMessageList){
					for(int j=0;j<clickListener.activity.messagesToSend.size();j++){
						// The stored copy collects the send result; the original supplies the
						// command fields.
						CustomServiceMessage message=clickListener.activity.recordSession(
							item,(CustomServiceMessage)clickListener.activity.messagesToSend.get(j));
						clickListener.activity.sendForward(item,message,(CustomServiceMessage)clickListener.activity.messagesToSend.get(j));
					}
				}else{
					CustomServiceMessage message=clickListener.activity
						.recordSession(item,ForwardMessageActivity.templateMessage);
					clickListener.activity.sendForward(item,message,ForwardMessageActivity.templateMessage);
				}
			}
			if(flush){
				clickListener.activity.setResult(android.app.Activity.RESULT_OK);
				if(clickListener.activity.useMessageList){
					ForwardMessageActivity.forwardSucceeded=true;
				}
			}
			clickListener.activity.runOnUiThread(new ForwardDoneRunnable(this));
		}catch(Exception ex){
			ex.printStackTrace();
			clickListener.activity.runOnUiThread(new HideProgressRunnable(this));
		}
	}
}
