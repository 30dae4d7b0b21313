/*
 * Posted to the UI thread by startBackgroundTasks; saves the push socket state with the
 * application context.
 */
package com.example.yjzh.load;

import com.example.yjzh.push.SocketStateStore;

class PushStarter implements Runnable {
	final Load load;
	
	PushStarter(Load load) {
		this.load = load;
	}
	
	@Override
	public void run() {
		SocketStateStore.saveSocketState(load.getApplicationContext());
	}
	
}
