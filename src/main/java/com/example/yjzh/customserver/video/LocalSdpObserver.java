/*
 * Drives one side of the SDP exchange for a PeerSession. Each created offer or answer is sent to
 * the peer as command 0300 and then set locally. Each successful set decides whether to create an
 * answer or to flush buffered ICE candidates.
 */
package com.example.yjzh.customserver.video;

import android.util.Log;

import com.example.yjzh.push.PushService;

import java.util.LinkedList;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

class LocalSdpObserver implements SdpObserver {
  final PeerSession owner;

  LocalSdpObserver(PeerSession session) {
    this.owner = session;
  }

  @Override
  public void onCreateSuccess(SessionDescription sdp) {
    Log.e("uuu", "onCreateSuccess");
    try {
      JSONObject descriptionJson = new JSONObject();
      descriptionJson.put("type", sdp.type);
      descriptionJson.put("sdp", sdp.description);
      // Sending comes before setLocalDescription; if the send throws, the trace is printed and the
      // local description is still set.
      PushService.sendVideoCommand("0300", String.valueOf(owner.selfId),
              String.valueOf(owner.peerId), descriptionJson.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }

    SessionDescription localDescription = new SessionDescription(sdp.type, sdp.description);
    owner.peerConnection.setLocalDescription(owner.sdpObserver, localDescription); // 设置本地SDP
  }

  @Override
  public void onSetSuccess() {
    try {
      if (owner.isAnswerer) {
        // For the answerer, a missing local description means this success came from setting the
        // remote offer, so the answer is created here with this observer and sent by
        // onCreateSuccess.
        if (owner.peerConnection.getLocalDescription() == null) {
          Log.e("SDPObserver", "SDPObserver create answer");

          // 创建回执应该放到远端SDP添加成功后的回调中
          owner.peerConnection.createAnswer(this, owner.offerConstraints);
        } else {
          addPendingIceCandidates();
        }
      } else {
        // 只有远端描述信息设置了才去添加缓存的候选者
        // 主要针对呼出方
        if (owner.peerConnection.getRemoteDescription() != null) {
          // The caller's first success is for its own offer; buffered candidates are applied only
          // after the remote answer has also been set.
          addPendingIceCandidates();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void addPendingIceCandidates() {
    for (IceCandidate iceCandidate : (LinkedList<IceCandidate>) owner.pendingCandidates) {
      owner.peerConnection.addIceCandidate(iceCandidate);
    }

    // After the flush the list is null, so the buffered candidates are applied only once.
    owner.pendingCandidates = null;
  }

  @Override
  public void onCreateFailure(String s) {
    Log.e("uuu", "onCreateFailure=" + s);
  }

  @Override
  public void onSetFailure(String s) {
    Log.e("uuu", "onSetFailure=" + s);
  }
}
