/*
 * SDP callbacks for one session. A created offer or answer is stored as JSON in session.message
 * and then set as the local description. Storing it replaces any earlier text, so candidates
 * appended later follow it. After each successful set, a caller applies queued remote candidates
 * once a remote description exists. A callee creates an answer when no local description is set
 * yet, and otherwise applies queued candidates.
 */
package com.example.yjzh.customserver.video;

import android.util.Log;

import java.util.LinkedList;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

class SdpHandler implements SdpObserver {

    final VideoCallSession session;

    SdpHandler(VideoCallSession session) {
        this.session = session;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", sessionDescription.type);
            json.put("sdp", sessionDescription.description);
            session.message = json.toString();
            Log.w("uuu" ,"1400发送");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final SessionDescription sdp = new SessionDescription(
                sessionDescription.type, sessionDescription.description);

        // A fresh SessionDescription with the same type and text is passed, and the result is
        // reported to session.sdpObserver.
        session.peerConnection.setLocalDescription(session.sdpObserver, sdp);
    }

    @Override
    public void onSetSuccess() {
        try {
            if (!session.isCallee) {
                if (session.peerConnection.getRemoteDescription() != null) {
                    addPendingCandidates();
                }
            } else {
                // For a callee, a success that arrives before any local description exists leads
                // to creating the answer. A later success, once the local description is in place,
                // applies the queued candidates.
                if (session.peerConnection.getLocalDescription() == null) {
                    Log.e("SDPObserver", "SDPObserver create answer");
                    session.peerConnection.createAnswer(this, session.offerConstraints);
                } else {
                    addPendingCandidates();
                }
            }
        } catch (Throwable e) {
            // Catches Throwable, so a missing peer connection or candidate list is logged rather
            // than thrown into the WebRTC callback.
            e.printStackTrace();
        }
    }

    private void addPendingCandidates() {
        // pendingCandidates must hold a LinkedList of IceCandidate. It is nulled after draining,
        // so the queue is used only once.
        for (IceCandidate candidate : (LinkedList<IceCandidate>) session.pendingCandidates) {
            session.peerConnection.addIceCandidate(candidate);
        }
        session.pendingCandidates = null;
    }

    @Override
    public void onCreateFailure(String s) {
        Log.e("uuu" , "onCreateFailure=" + s);
    }

    @Override
    public void onSetFailure(String s) {
        Log.e("uuu" , "onSetFailure=" + s);

    }
}
