/*
 * Peer-connection callbacks for one VideoCallSession. Each local ICE candidate is turned into JSON
 * and appended to session.message after a '|'. This produces the '|'-joined text that
 * FetchSessionTask and the 1411 handler split. ICE failure removes the peer from the call, and a
 * received stream's single video track is drawn into the session's renderer. Other callbacks do
 * nothing or only log.
 */
package com.example.yjzh.customserver.video;

import android.util.Log;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

class PeerObserver2 implements org.webrtc.PeerConnection.Observer {

    final VideoCallSession session;

    PeerObserver2(VideoCallSession session) {
        this.session = session;
    }

    @Override
    public void onSignalingChange(org.webrtc.PeerConnection.SignalingState signalingState) {

    }

    @Override
    public void onIceConnectionChange(org.webrtc.PeerConnection.IceConnectionState iceConnectionState) {
        Log.e("uuuu" ,iceConnectionState.toString());
        try {
            // FAILED removes this peer through onMemberLeft. DISCONNECTED only warns, since ICE
            // can move back to connected from that state.
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                session.activity.showToastOnActivity("网络信号不稳定,连接失败");
                session.activity.onMemberLeft(session.friendUserId);
            }else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED){
                session.activity.showToastOnActivity("网络信号不稳定");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject json = new JSONObject();
            // These keys are the ones the receiving side reads back into an IceCandidate.
            json.put("type", "candidate");
            json.put("label", iceCandidate.sdpMLineIndex);
            json.put("id", iceCandidate.sdpMid);
            json.put("candidate", iceCandidate.sdp);
            Log.w("uuu" ,"1401发送");
            // The leading '|' keeps the description, which SdpHandler stores first, at index 0
            // after splitting. For example, "{desc}" plus one candidate becomes "{desc}|{cand}".
            session.message =  session.message + "|" + json.toString();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            }catch (Exception e2) {
                e2.getMessage();
            }
        }
    }

    @Override
    public void onAddStream(org.webrtc.MediaStream mediaStream) {
        try {
            if (session.peerConnection == null) {
                Log.e("onAddStream", "pc == null");
                return;
            }
            // Streams with more than one video or audio track are ignored. Only a stream with
            // exactly one video track is rendered, and an audio-only stream passes without action.
            if (mediaStream.videoTracks.size() > 1 || mediaStream.audioTracks.size() > 1) {
                Log.e("onAddStream", "size > 1");
                return;
            }
            if (mediaStream.videoTracks.size() == 1) {
                mediaStream.videoTracks.get(0).addRenderer(session.renderer);
            }
        }catch (Exception e) {
            Log.e("onAddStream", "failed to attach remote stream", e);
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        try {
            // Throws on a stream with no video track. The exception is swallowed.
            mediaStream.videoTracks.get(0).dispose();
        }catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {

    }

    @Override
    public void onRenegotiationNeeded() {

    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        Log.w("uuu" ,b+"");

    }

}
