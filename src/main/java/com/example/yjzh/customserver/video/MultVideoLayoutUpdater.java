/*
 * Repositions the multi-party video views for the current participant count. The local preview
 * gets a size chosen from the count, then each call session lays out its remote view from its
 * participant's index and the total.
 */
package com.example.yjzh.customserver.video;

import org.webrtc.RendererCommon;
import org.webrtc.VideoRendererGui;

/**
 * 执行视频窗口重置
 *
 */
class MultVideoLayoutUpdater implements Runnable
{

	final MultVidoeChatActivity activity;
	MultVideoLayoutUpdater(MultVidoeChatActivity activity){
		this.activity = activity;
	}

	public void run() {
		try {
			int x = 0;
			int y = 0;
			// Sizes are percent of the GL view. One to four participants give a 50×50 tile and
			// five to nine give 33×33. Zero or more than nine leave x and y at 0.
			switch (MultVidoeChatActivity.participants.size()) {
				case 0:
					x = 0;
					y = 0;
					break;
				case 1:
					x = 50;
					y = 50;
					break;
				case 2:
					x = 50;
					y = 50;
					break;
				case 3:
					x = 50;
					y = 50;
					break;
				case 4:
					x = 50;
					y = 50;
					break;
				case 5:
					x = 33;
					y = 33;
					break;
				case 6:
					x = 33;
					y = 33;
					break;
				case 7:
					x = 33;
					y = 33;
					break;
				case 8:
					x = 33;
					y = 33;
					break;
				case 9:
					x = 33;
					y = 33;
					break;
			}
			// A zero size means no case matched, so the local renderer keeps its previous
			// placement.
			if (x != 0 && y != 0) {
				VideoRendererGui.update(activity.localCallbacks, 0, 0, x, y,
						RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
			}
			for (int i = 0; i < activity.sessions.size(); i++) {
				VideoCallSession call = (VideoCallSession) activity.sessions.get(i);

				int index = activity.indexOfMember(call.friendUserId);
				call.updateLayout(index, MultVidoeChatActivity.participants.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

}
