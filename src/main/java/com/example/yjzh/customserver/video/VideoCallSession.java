/*
 * Holds one peer connection inside MultVidoeChatActivity's call. The constructor builds the
 * connection with two TURN servers and the given local stream, and updateLayout then places this
 * remote video by percentages. The calling side uses startCall to create an offer, and the other
 * side uses applyRemoteDescription; both record the call on the server from a background thread.
 * ICE candidates are buffered in pendingCandidates while that list is non-null, and release tears
 * down the renderer and the connection.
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
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;

public class VideoCallSession {
    /**
     * Result flag from the Home/DoInsertGroupVideoInfo reply, written by the insert tasks on their
     * own threads; it stays false if no request succeeds.
     */
    public Boolean saveSucceeded = false;
    /**
     * True until startCall runs, which marks this side as the one making the offer.
     */
    public boolean isCallee = true;
    public String userId;
    public String friendUserId;
    VideoRenderer renderer;
    MediaConstraints offerConstraints;
    PeerConnectionFactory factory;
    PeerConnection peerConnection;
    MediaStream localStream;
    /**
     * Text that both insert tasks send URI-encoded as strtext; it starts as an empty string.
     */
    String message = "";

    @SuppressWarnings("unused")
    private boolean videoEnabled;
    /**
     * Kept so that updateLayout and release can address this video's render target in
     * VideoRendererGui.
     */
    private VideoRenderer.Callbacks rendererCallbacks = null;

    String groupId = "";
    /**
     * ICE candidates that arrive before the connection can take them; addCandidate appends while
     * the list is non-null and applies candidates directly once it is null.
     */
    LinkedList pendingCandidates = new LinkedList();

    /**
     * Field initializers run before the constructor body, so both observers receive this session
     * before its other fields are assigned.
     */
    PeerObserver2 peerObserver = new PeerObserver2(this);
    SdpHandler sdpObserver = new SdpHandler(this);
    MultVidoeChatActivity activity;

    /**
     * The factory and the stream must be non-null, because both are used directly to create the
     * connection and to add the stream.
     */
    public VideoCallSession(MultVidoeChatActivity activity, PeerConnectionFactory factory, MediaStream stream, String userId,
                            String friendUserId, String groupId, VideoRenderer.Callbacks renderCallback,
                            boolean videoEnabled) {
        this.activity = activity;
        this.factory = factory;
        this.localStream = stream;
        this.userId = userId;
        this.friendUserId = friendUserId;
        this.groupId = groupId;
        this.videoEnabled = videoEnabled;

        // Offers created with these constraints ask to receive both audio and video.
        offerConstraints = new MediaConstraints();
        offerConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        offerConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        try {
            // rendererCallbacks is assigned before the VideoRenderer is built, so it is kept even
            // if that constructor throws.
            this.rendererCallbacks = renderCallback;
            renderer =new VideoRenderer(renderCallback);
        } catch (Exception e4) {
            e4.printStackTrace();
        }

        // Two TURN servers are given so that media can be relayed when no direct path is found.
        List iceServers = new ArrayList();
        iceServers.add(new PeerConnection.IceServer("turn:203.0.113.108:3478", "TURN_USERNAME", "TURN_PASSWORD"));
        iceServers.add(new PeerConnection.IceServer("turn:203.0.113.109:3478", "TURN_USERNAME", "TURN_PASSWORD"));

        MediaConstraints localMediaConstraints = new MediaConstraints();
        // DTLS-SRTP key agreement is requested as optional, and voice activity detection is turned
        // off as mandatory.
        MediaConstraints.KeyValuePair option = new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true");
        localMediaConstraints.optional.add(option);

        option = new MediaConstraints.KeyValuePair("VoiceActivityDetection", "false");
        localMediaConstraints.mandatory.add(option);
        // peerObserver receives the connection's events; the local stream is added right after,
        // before startCall or applyRemoteDescription can run.
        peerConnection = factory.createPeerConnection(iceServers, localMediaConstraints, peerObserver);

        peerConnection.addStream(stream);
    }

    /**
     * 根据视频个数更新视频界面
     *
     * @param videoIndex 第几个视频
     * @param videoCount 视频总数
     */
    public void updateLayout(int videoIndex, int videoCount) {
        int videoX = 0;
        int videoY = 0;
        int videoWidth = 0;
        int videoHeight = 0;
        // Both values drop by one, so totals 2 to 9 with indices 1 to the total reach the cases
        // below; any other pair leaves the size at 0 and nothing is updated.
        videoCount--;
        videoIndex--;

        // Values are percentages of the render surface, and totals 2 to 4 use 50 by 50 quarters.
        // For example, total 3 with index 2 becomes 2 and 1, giving x 25 and y 50, the bottom
        // centre.
        if (videoCount == 1) {
            videoX = 50;
            videoY = 0;
            videoWidth = 50;
            videoHeight = 50;
        } else if (videoCount == 2) {
            if (videoIndex == 0) {
                videoX = 50;
                videoY = 0;
                videoWidth = 50;
                videoHeight = 50;
            } else if (videoIndex == 1) {
                videoX = 25;
                videoY = 50;
                videoWidth = 50;
                videoHeight = 50;
            }
        } else if (videoCount == 3) {
            if (videoIndex == 0) {
                videoX = 50;
                videoY = 0;
                videoWidth = 50;
                videoHeight = 50;
            } else if (videoIndex == 1) {
                videoX = 0;
                videoY = 50;
                videoWidth = 50;
                videoHeight = 50;
            } else if (videoIndex == 2) {
                videoX = 50;
                videoY = 50;
                videoWidth = 50;
                videoHeight = 50;
            }
        } else if (videoCount == 4) {
            if (videoIndex == 0) {
                videoX = 33;
                videoY = 0;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 1) {
                videoX = 66;
                videoY = 0;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 2) {
                videoX = 0;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 3) {
                videoX = 33;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            }
        } else if (videoCount == 5) {
            if (videoIndex == 0) {
                videoX = 33;
                videoY = 0;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 1) {
                videoX = 66;
                videoY = 0;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 2) {
                videoX = 0;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 3) {
                videoX = 33;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 4) {
                videoX = 66;
                videoY = 33;
                videoWidth = 34;
                videoHeight = 33;
            }
        } else if (videoCount == 6) {
            if (videoIndex == 0) {
                videoX = 33;
                videoY = 0;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 1) {
                videoX = 66;
                videoY = 0;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 2) {
                videoX = 0;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 3) {
                videoX = 33;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 4) {
                videoX = 66;
                videoY = 33;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 5) {
                videoX = 0;
                videoY = 66;
                videoWidth = 33;
                videoHeight = 34;
            }
        } else if (videoCount == 7) {
            if (videoIndex == 0) {
                videoX = 33;
                videoY = 0;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 1) {
                videoX = 66;
                videoY = 0;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 2) {
                videoX = 0;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 3) {
                videoX = 33;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 4) {
                videoX = 66;
                videoY = 33;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 5) {
                videoX = 0;
                videoY = 66;
                videoWidth = 33;
                videoHeight = 34;
            } else if (videoIndex == 6) {
                videoX = 33;
                videoY = 66;
                videoWidth = 33;
                videoHeight = 34;
            }
        } else if (videoCount == 8) {
            if (videoIndex == 0) {
                videoX = 33;
                videoY = 0;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 1) {
                videoX = 66;
                videoY = 0;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 2) {
                videoX = 0;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 3) {
                videoX = 33;
                videoY = 33;
                videoWidth = 33;
                videoHeight = 33;
            } else if (videoIndex == 4) {
                videoX = 66;
                videoY = 33;
                videoWidth = 34;
                videoHeight = 33;
            } else if (videoIndex == 5) {
                videoX = 0;
                videoY = 66;
                videoWidth = 33;
                videoHeight = 34;
            } else if (videoIndex == 6) {
                videoX = 33;
                videoY = 66;
                videoWidth = 33;
                videoHeight = 34;
            } else if (videoIndex == 7) {
                videoX = 66;
                videoY = 66;
                videoWidth = 34;
                videoHeight = 34;
            }
        }

        // A zero size means no case matched, so VideoRendererGui is not called.
        if ((videoWidth != 0) && (videoHeight != 0)) {
            try {
                VideoRendererGui.update(this.rendererCallbacks,
                        videoX,
                        videoY,
                        videoWidth,
                        videoHeight,
                        RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始创建
     */
    public void startCall() {
        // Marks this side as the caller before the offer is requested; sdpObserver receives the
        // created offer.
        isCallee = false;

        peerConnection.createOffer(sdpObserver, offerConstraints);

        // The server record with type 0 is written on a new thread, which sleeps one second first.
        new Thread(new InsertVideoInfoZeroTask(this)).start();
    }

    /**
     * 设置远程的媒体源信息
     *
     * @param sdp           远程媒体的SDP
     * @param isGroupVideo  是否群视频
     */
    public void applyRemoteDescription(SessionDescription sdp, boolean isGroupVideo) {
        // sdpObserver is notified when the remote description is applied; only group calls also
        // post a type 1 record on a new thread.
        peerConnection.setRemoteDescription(sdpObserver, sdp);

        if(isGroupVideo){
            new Thread(new InsertVideoInfoOneTask(this)).start();
        }
    }

    public void addCandidate(IceCandidate candidate) {
        // While the buffer exists, candidates are queued in arrival order; once it is null, they
        // go straight to the connection.
        if (pendingCandidates != null) {
            pendingCandidates.add(candidate);
        } else {
            peerConnection.addIceCandidate(candidate);
        }
    }

    public void release() {
        try {
            // The renderer is removed first. Because every step shares one try, an exception here
            // or later skips the remaining steps.
            VideoRendererGui.remove(this.rendererCallbacks);

            if (peerConnection != null) {
                peerConnection.removeStream(localStream);
                peerConnection.dispose();
                // Nulling the connection makes a second release skip the stream removal and the
                // dispose.
                peerConnection = null;
            }

            // Drops the activity reference so the session no longer holds the screen.
            activity = null;
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }
}
