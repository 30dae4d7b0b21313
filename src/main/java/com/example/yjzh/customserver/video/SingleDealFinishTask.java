/*
 * Closes the one-to-one request screen; SingleDealMessageListener posts it to the UI thread.
 */
package com.example.yjzh.customserver.video;

class SingleDealFinishTask implements Runnable
{
    final SingleDealMessageListener listener;
	SingleDealFinishTask(SingleDealMessageListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.activity.finish();
	}

}
