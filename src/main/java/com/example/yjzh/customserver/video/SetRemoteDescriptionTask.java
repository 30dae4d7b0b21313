/*
 * Applies a remote SDP received over signalling to a PeerSession; SignalMessageHandler queues it
 * on the UI thread once a 1300 message is fully assembled.
 */
package com.example.yjzh.customserver.video;

import org.webrtc.SessionDescription;

class SetRemoteDescriptionTask implements Runnable {
    final SignalMessageHandler handler;
    private final String type;
    private final String sdp;
    private final PeerSession peer;

    SetRemoteDescriptionTask(SignalMessageHandler h, String type, String sdp, PeerSession p) {
        handler = h;
        this.type = type;
        this.sdp = sdp;
        peer = p;
    }

    @Override
    public void run() {
        try {
            // The type string, such as offer or answer, becomes the enum value; if the conversion
            // throws, the description is dropped after the trace.
            SessionDescription.Type sdpType = SessionDescription.Type.fromCanonicalForm(type);
            SessionDescription sdpDesc = new SessionDescription(sdpType, sdp);
            peer.setRemoteDescription(sdpDesc);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
