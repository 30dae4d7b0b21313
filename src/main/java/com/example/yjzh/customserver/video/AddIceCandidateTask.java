/*
 * Adds one remote ICE candidate, parsed from JSON, to a PeerSession; SignalMessageHandler queues
 * it on the UI thread for each 1301 segment.
 */
package com.example.yjzh.customserver.video;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

class AddIceCandidateTask implements Runnable {
    final SignalMessageHandler handler;
    private final JSONObject candidateJson;
    private final PeerSession peer;

    AddIceCandidateTask(SignalMessageHandler h, JSONObject cj, PeerSession p) {
        handler = h;
        candidateJson = cj;
        peer = p;
    }

    @Override
    public void run() {
        try {
            // A missing id, label or candidate key, or a value of the wrong type, throws here, and
            // the candidate is dropped after the trace.
            IceCandidate cand = new IceCandidate((String) candidateJson.get("id"), candidateJson.getInt("label"), (String) candidateJson.get("candidate"));
            peer.addIceCandidate(cand);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
