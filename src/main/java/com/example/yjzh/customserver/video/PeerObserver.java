/*
 * Receives WebRTC connection events for one PeerSession. Local ICE candidates are sent to the peer
 * as JSON over the push channel. A single remote video track is attached to the session's renderer
 * and starts a UI-thread task. ICE failure closes the chat screen, and the remaining callbacks
 * only log or do nothing.
 */
package com.example.yjzh.customserver.video;

import android.util.Log;

import com.example.yjzh.push.PushService;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

 class PeerObserver implements PeerConnection.Observer
{
    final PeerSession session;

	PeerObserver(PeerSession session){
		this.session = session;
	}
	public void onIceCandidate(final IceCandidate candidate)
	{
		try {
			// The candidate's m-line index, media id and SDP line go under "label", "id" and
			// "candidate". The JSON is sent with command "0301" from selfId to peerId.
			JSONObject json = new JSONObject();
			json.put("type", "candidate");
			json.put("label", candidate.sdpMLineIndex);
			json.put("id", candidate.sdpMid);
			json.put("candidate", candidate.sdp);

			PushService.sendVideoCommand("0301", String.valueOf(session.selfId),
					String.valueOf(session.peerId), json.toString());

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				String s = e2.getMessage();
			}

		}
	}

	public void onAddStream (final MediaStream stream)
	{

		try {

			// A null connection means the session was closed, so late streams are ignored.
			if (session.peerConnection == null) {
				Log.e("onAddStream", "pc == null");
				return;
			}

			// Streams with more than one video or audio track are rejected. An audio-only stream
			// passes this check but attaches nothing.
			if (stream.videoTracks.size() > 1 || stream.audioTracks.size() > 1) {
				Log.e("onAddStream", "size > 1");
				return;
			}

			//视频接入
			if (stream.videoTracks.size() == 1) {

				((VideoTrack)stream.videoTracks.get(0)).addRenderer(session.renderer);
				// The posted task may switch the activity to voice mode if the request screen
				// asked for it.
				session.activity.runOnUiThread(new PeerStreamRenderTask(this));

			}



		} catch (Exception e) {
			Log.e("onAddStream", "failed to attach remote stream", e);
		}


	}


	public void onRemoveStream(final MediaStream stream)
	{
		// Failures here, such as a stream without a video track, are swallowed.
		try {
			((VideoTrack)stream.videoTracks.get(0)).dispose();
		} catch (Exception e) {
			String s = e.getMessage();
		}




	}

	public void onDataChannel(final DataChannel dc) {}

	public void onRenegotiationNeeded() {}

	public void onIceConnectionReceivingChange(boolean arg0)
	{
		Log.w("uuu", arg0 + "");
	}

	public void onIceConnectionChange(
			final PeerConnection.IceConnectionState newState
	)
	{
		Log.e("uuu", newState.toString());
		try {
			// FAILED shows a toast and finishes the activity, while DISCONNECTED only shows a
			// toast.
			if (newState == PeerConnection.IceConnectionState.FAILED) {
				session.activity.showToastOnActivity("网络信号不稳定,连接失败");
				session.activity.finish();
			} else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
				session.activity.showToastOnActivity("网络信号不稳定");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onIceGatheringChange(final PeerConnection.IceGatheringState ice)
	{
		Log.e("uuu", ice.toString());
	}

	public void onSignalingChange(final PeerConnection.SignalingState state)
	{
		Log.e("uuu", state.toString());
	}
}
