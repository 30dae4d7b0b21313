/*
 * Wraps one WebRTC peer connection between selfId and peerId for the one-to-one chat. The
 * constructor builds constraints, TURN servers and the connection, then adds the shared local
 * stream. createOffer makes this side the offerer; remote descriptions and candidates are fed in
 * by callers. SDP results go to LocalSdpObserver and connection events to PeerObserver, both bound
 * to this session.
 */
package com.example.yjzh.customserver.video;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;

public class PeerSession
{
	LinkedList pendingCandidates = new LinkedList();
	/**
	 * Both observers are built in field initializers, before the constructor assigns activity or
	 * peerConnection.
	 */
	PeerObserver _peerObserver = new PeerObserver(this);
	LocalSdpObserver sdpObserver = new LocalSdpObserver(this);
	/**
	 * True by default; only createOffer clears it.
	 */
	public boolean isAnswerer = true;
	SingleVidoeChatActivity activity;
	PeerConnectionFactory factory;
	MediaStream stream;

	public String selfId;
	public String peerId;
	MediaConstraints offerConstraints;
	VideoRenderer renderer;
	PeerConnection peerConnection;

	public PeerSession(SingleVidoeChatActivity activity,
			PeerConnectionFactory factory, MediaStream stream, String selfId,
			String peerId)
	{
		this.activity = activity;
		this.factory = factory;
		this.stream = stream;
		this.selfId = selfId;
		this.peerId = peerId;

		offerConstraints = new MediaConstraints();
		offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveAudio", "true"));
		offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"OfferToReceiveVideo", "true"));

		try {

			// Remote video is drawn on the activity's localRenderer, which covers the whole GL
			// view.
			renderer = activity.localRenderer;
		} catch (Exception e) {
			e.printStackTrace();
		}

		List iceServers = new ArrayList();
		iceServers.add(new PeerConnection.IceServer(
				"turn:203.0.113.10:3478", "turnuser", "TURN_PASSWORD"));
		iceServers.add(new PeerConnection.IceServer("turn:203.0.113.11:3478",
				"turnuser", "TURN_PASSWORD"));

		MediaConstraints pcConstraints = new MediaConstraints();

		// DTLS-SRTP key agreement is requested as optional, and voice activity detection is turned
		// off.
		pcConstraints.optional.add(new MediaConstraints.KeyValuePair(
				"DtlsSrtpKeyAgreement", "true"));
		pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"VoiceActivityDetection", "false"));

		peerConnection = factory.createPeerConnection(iceServers, pcConstraints,
				_peerObserver);

		// The local stream is added before any offer or answer so its tracks take part in
		// negotiation.
		peerConnection.addStream(stream);
	}

	public void createOffer()
	{
		isAnswerer = false;
		peerConnection.createOffer(sdpObserver, offerConstraints);
	}

	public void setRemoteDescription(SessionDescription sessionDescription)
	{
		peerConnection.setRemoteDescription(sdpObserver, sessionDescription);
	}

	public void addIceCandidate(IceCandidate iceCandidate)
	{
		// pendingCandidates starts non-null, so candidates are queued rather than applied to the
		// connection while it stays set.
		if (pendingCandidates != null) {
			pendingCandidates.add(iceCandidate);
		} else {
			peerConnection.addIceCandidate(iceCandidate);
		}
	}

	public void close()
	{
		// Nulling the field makes repeated close calls do nothing, and PeerObserver then ignores
		// late streams.
		if (peerConnection != null) {
			peerConnection.dispose();
			peerConnection = null;
		}
	}

}
