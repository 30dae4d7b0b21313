package org.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for WebRTC's peer connection (the media engine is not rebuilt here). Like the real one
 * it answers on its own signalling thread: an offer or answer is an SDP with an audio and a video
 * line, setting a description succeeds, a local description yields one host candidate per line,
 * a remote description brings a remote stream with an audio and a video track, and a remote
 * candidate that comes once both descriptions are set makes ICE report CONNECTED. No media flows.
 */
public class PeerConnection {

	public static class IceServer {
		public IceServer(String uri, String username, String password) {
		}
	}

	public enum IceConnectionState {
		CONNECTED, DISCONNECTED, FAILED
	}

	public enum IceGatheringState {
	}

	public enum SignalingState {
	}

	public interface Observer {
		void onSignalingChange(SignalingState newState);

		void onIceConnectionChange(IceConnectionState newState);

		void onIceConnectionReceivingChange(boolean receiving);

		void onIceGatheringChange(IceGatheringState newState);

		void onIceCandidate(IceCandidate candidate);

		void onAddStream(MediaStream stream);

		void onRemoveStream(MediaStream stream);

		void onDataChannel(DataChannel dataChannel);

		void onRenegotiationNeeded();
	}

	private static final String SDP = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
			+ "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\n"
			+ "m=video 9 UDP/TLS/RTP/SAVPF 100\r\na=mid:video\r\n";
	private static final String[] MIDS = { "audio", "video" };

	/** the engine's signalling thread, shared by all connections */
	private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "webrtc-signaling");
		thread.setDaemon(true);
		return thread;
	});

	private final Observer observer;
	private volatile SessionDescription localDescription;
	private volatile SessionDescription remoteDescription;
	private boolean connected;
	private volatile boolean disposed;

	PeerConnection(Observer observer) {
		this.observer = observer;
	}

	public SessionDescription getLocalDescription() {
		return localDescription;
	}

	public SessionDescription getRemoteDescription() {
		return remoteDescription;
	}

	public boolean addStream(MediaStream stream) {
		return true;
	}

	public void removeStream(MediaStream stream) {
	}

	public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
		run(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, SDP)));
	}

	public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
		run(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, SDP)));
	}

	public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		run(() -> {
			localDescription = sdp;
			sdpObserver.onSetSuccess();
			for (int i = 0; i < MIDS.length; i++) {
				observer.onIceCandidate(new IceCandidate(MIDS[i], i,
						"candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + (50000 + i) + " typ host"));
			}
		});
	}

	public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		run(() -> {
			remoteDescription = sdp;
			MediaStream remote = new MediaStream();
			remote.addTrack(new AudioTrack());
			remote.addTrack(new VideoTrack());
			observer.onAddStream(remote);
			sdpObserver.onSetSuccess();
		});
	}

	public boolean addIceCandidate(IceCandidate candidate) {
		run(() -> {
			if (!connected && localDescription != null && remoteDescription != null) {
				connected = true;
				observer.onIceConnectionChange(IceConnectionState.CONNECTED);
			}
		});
		return true;
	}

	public void dispose() {
		disposed = true;
	}

	private void run(Runnable step) {
		signalingThread.execute(() -> {
			if (!disposed) {
				try {
					step.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
