/*
 * Runs on the UI thread after a remote video track arrives. If the request screen asked for a
 * switch to voice, it clicks the voice button and clears the request so this happens once.
 */
package com.example.yjzh.customserver.video;

class PeerStreamRenderTask implements Runnable
{
    final PeerObserver observer;

	PeerStreamRenderTask(PeerObserver observer){
		this.observer = observer;
	}
	/**
	 * 切换到语音模式<br/>
	 */
	public void run()
	{
		try {
			if (SingleVidoeChatActivity.voiceSwitchRequested) {
				observer.session.activity.voiceButton.performClick();
				SingleVidoeChatActivity.voiceSwitchRequested = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
