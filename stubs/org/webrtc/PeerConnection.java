package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for WebRTC's peer connection (the media engine is not rebuilt here). Like the real one
 * it answers on its own signalling thread: an offer or answer is made from the local streams'
 * tracks, setting a description succeeds, a local description yields one host candidate per
 * media line, a remote description brings a remote stream with the tracks it names, and once
 * both descriptions are set and a remote candidate has come, ICE reports CHECKING, then CONNECTED.
 * No media flows.
 */
public class PeerConnection {

	public static class IceServer {
		public final String uri;
		public final String username;
		public final String password;

		public IceServer(String uri, String username, String password) {
			this.uri = uri;
			this.username = username;
			this.password = password;
		}
	}

	public enum IceConnectionState {
		NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
	}

	public enum IceGatheringState {
		NEW, GATHERING, COMPLETE
	}

	public enum SignalingState {
		STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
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

	/** the engine's signalling thread, shared by all connections */
	private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "webrtc-signaling");
		thread.setDaemon(true);
		return thread;
	});
	private static int nextSession = 1;

	private final Observer observer;
	private final List<MediaStream> localStreams = new ArrayList<MediaStream>();
	private final int session;
	private volatile SessionDescription localDescription;
	private volatile SessionDescription remoteDescription;
	private volatile boolean remoteCandidate;
	private volatile IceConnectionState iceState = IceConnectionState.NEW;
	private volatile boolean disposed;

	PeerConnection(Observer observer) {
		this.observer = observer;
		synchronized (PeerConnection.class) {
			session = nextSession++;
		}
	}

	public SessionDescription getLocalDescription() {
		return localDescription;
	}

	public SessionDescription getRemoteDescription() {
		return remoteDescription;
	}

	public IceConnectionState iceConnectionState() {
		return iceState;
	}

	public boolean addStream(MediaStream stream) {
		return localStreams.add(stream);
	}

	public void removeStream(MediaStream stream) {
		localStreams.remove(stream);
	}

	public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
		run(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, makeSdp())));
	}

	public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
		run(() -> {
			if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
				sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
			} else {
				sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, makeSdp()));
			}
		});
	}

	public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		run(() -> {
			localDescription = sdp;
			observer.onSignalingChange(signalingState());
			sdpObserver.onSetSuccess();
			// gathering: one host candidate per media line of the local description
			observer.onIceGatheringChange(IceGatheringState.GATHERING);
			List<String> mids = mids(sdp.description);
			for (int i = 0; i < mids.size(); i++) {
				observer.onIceCandidate(new IceCandidate(mids.get(i), i,
						"candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + (50000 + session * 10 + i) + " typ host"));
			}
			observer.onIceGatheringChange(IceGatheringState.COMPLETE);
			checkConnected();
		});
	}

	public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		run(() -> {
			remoteDescription = sdp;
			observer.onSignalingChange(signalingState());
			MediaStream remote = new MediaStream("remote_stream_" + session);
			for (String mid : mids(sdp.description)) {
				if (mid.equals("audio")) {
					remote.addTrack(new AudioTrack("remote_audio_" + session));
				} else {
					remote.addTrack(new VideoTrack("remote_video_" + session));
				}
			}
			observer.onAddStream(remote);
			sdpObserver.onSetSuccess();
			checkConnected();
		});
	}

	public boolean addIceCandidate(IceCandidate candidate) {
		run(() -> {
			remoteCandidate = true;
			checkConnected();
		});
		return true;
	}

	public void dispose() {
		disposed = true;
		iceState = IceConnectionState.CLOSED;
	}

	private void checkConnected() {
		if (iceState == IceConnectionState.NEW && localDescription != null && remoteDescription != null
				&& remoteCandidate) {
			iceState = IceConnectionState.CHECKING;
			observer.onIceConnectionChange(IceConnectionState.CHECKING);
			iceState = IceConnectionState.CONNECTED;
			observer.onIceConnectionChange(IceConnectionState.CONNECTED);
		}
	}

	private SignalingState signalingState() {
		if (remoteDescription == null) {
			return SignalingState.HAVE_LOCAL_OFFER;
		}
		if (localDescription == null) {
			return SignalingState.HAVE_REMOTE_OFFER;
		}
		return SignalingState.STABLE;
	}

	/** SDP naming one media line for each kind of track the local streams hold */
	private String makeSdp() {
		boolean audio = false;
		boolean video = false;
		for (MediaStream stream : localStreams) {
			audio |= !stream.audioTracks.isEmpty();
			video |= !stream.videoTracks.isEmpty();
		}
		StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(session).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
		if (audio) {
			sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=rtpmap:111 opus/48000/2\r\n");
		}
		if (video) {
			sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 100\r\na=mid:video\r\na=rtpmap:100 VP8/90000\r\n");
		}
		return sdp.toString();
	}

	private static List<String> mids(String sdp) {
		List<String> mids = new ArrayList<String>();
		for (String line : sdp.split("\r\n")) {
			if (line.startsWith("a=mid:")) {
				mids.add(line.substring(6));
			}
		}
		return mids;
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
