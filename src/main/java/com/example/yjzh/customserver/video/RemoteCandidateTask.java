/*
 * UI-thread task that applies one remote ICE candidate from a 1401 signaling record. It finds or
 * creates the session for the sender and group and rebuilds the IceCandidate from the JSON keys
 * id, label and candidate. It then passes the candidate to addCandidate. Any parse or lookup
 * failure is only logged.
 */
package com.example.yjzh.customserver.video;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

class RemoteCandidateTask implements Runnable {

    final SignalingMessageHandler handler;
    private final String peerId;
    private final String groupId;
    private final JSONObject candidate;

    RemoteCandidateTask(SignalingMessageHandler handler, String destinationPhoneUserId, String groupId, JSONObject json) {
        this.handler = handler;
        this.peerId = destinationPhoneUserId;
        this.groupId = groupId;
        this.candidate = json;
    }

    @Override
    public void run() {
        try {
            VideoCallSession foundSession = handler.activity.getOrCreateSession(peerId, groupId);
            IceCandidate remoteIceCandidate = new IceCandidate((String) candidate.get("id"),
                    candidate.getInt("label"),
                    (String) candidate.get("candidate"));
            foundSession.addCandidate(remoteIceCandidate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
