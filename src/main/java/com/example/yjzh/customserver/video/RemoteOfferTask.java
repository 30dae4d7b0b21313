/*
 * UI-thread task that applies a remote session description from a reassembled 1400 record. It
 * finds or creates the session for the sender and group and converts the JSON type text with
 * fromCanonicalForm. It then applies the description with the flag true, as FetchSessionTask does;
 * the 1411 handler passes false.
 */
package com.example.yjzh.customserver.video;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

class RemoteOfferTask implements Runnable {

    final SignalingMessageHandler handler;
    private final String peerId;
    private final String groupId;
    private final JSONObject description;

    RemoteOfferTask(SignalingMessageHandler handler, String destinationPhoneUserId, String groupId, JSONObject msg) {
        this.handler = handler;
        this.peerId = destinationPhoneUserId;
        this.groupId = groupId;
        this.description = msg;
    }

    @Override
    public void run() {
        try {
            VideoCallSession foundSession = handler.activity.getOrCreateSession(peerId, groupId);
            String type = (String) description.get("type");
            // The local variable shadows the field, so the JSON is reached through
            // this.description.
            String description = (String) this.description.get("sdp");
            SessionDescription.Type ty= SessionDescription.Type.fromCanonicalForm(type);
            SessionDescription sessionDescription = new SessionDescription(ty, description);
            foundSession.applyRemoteDescription(sessionDescription, true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
