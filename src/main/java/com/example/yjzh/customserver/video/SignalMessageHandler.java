/*
 * Parses signalling text for a one-to-one video call and acts on each command in it. A packet is
 * split on a separator string, and each segment's leading code picks the action. The action stops
 * ringing and starts the call, shows a toast and closes the activity on the UI thread, or passes
 * SDP and ICE data to a PeerSession through runOnUiThread. SDP bodies can span several segments,
 * so they are joined in activity.remoteUserId while activity.pendingFlag is true.
 */
package com.example.yjzh.customserver.video;

import android.util.Log;

import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.SocketProtocol;

import org.json.JSONObject;

class SignalMessageHandler implements MessageListener {
    final SingleVidoeChatActivity activity;

    SignalMessageHandler(SingleVidoeChatActivity a) {
        activity = a;
    }

    @Override
    public void onMessage(String data) {
        try {
            // Removing the first separator keeps a leading one from producing an empty first
            // segment.
            data = data.replaceFirst("ぼ∨", "");
            String[] segments = data.split("ぼ∨");

            for (int i = 0; i < segments.length; i++) {
                String command = (String) segments[i];
                if (command.startsWith("1310")) {
                    // 1310 不做处理
                } else if (command.startsWith("1311")) {
                    activity.stopRinging();
                    activity.startCall();
                } else if (command.startsWith("1312")) {
                    activity.showToastOnActivity("对方拒绝请求");
                    activity.runOnUiThread(new RejectFinishTask(this));
                } else if (command.startsWith("1313")) {
                    Log.w("uuu", command);
                    activity.showToastOnActivity("对方已挂断");
                    activity.runOnUiThread(new HangupFinishTask(this));
                } else if (command.startsWith("1320")) {
                    activity.showToastOnActivity("对方不在线");
                    activity.runOnUiThread(new OfflineFinishTask(this));
                } else {
                    // A segment continues a pending SDP even without the 1300 prefix. For example,
                    // "1300…{"type":…" is buffered, and the next segment ending in "}" completes
                    // and parses the whole text.
                    if ((command.startsWith("1300")) || (activity.pendingFlag)) {
                        // An empty segment throws here, and the outer catch drops the remaining
                        // segments.
                        String lastInput = command.substring(command.length() - 1);

                        if (lastInput.equals("}")) {
                            activity.remoteUserId = (activity.remoteUserId + command);
                            String receiveMsg = activity.remoteUserId;
                            activity.remoteUserId = "";
                            activity.pendingFlag = false;
                            // The sender is read at offset 24 and the receiver at offset 4, each
                            // with 20 as the second argument; the JSON body is parsed from index
                            // 44, which is 24 + 20.
                            String from = SocketProtocol.substringTrimmed(receiveMsg, 24, 20);
                            String to = SocketProtocol.substringTrimmed(receiveMsg, 4, 20);

                            PeerSession sessionPeer = activity.getOrCreatePeer(from, to);

                            JSONObject descriptionJson = new JSONObject(receiveMsg.substring(44));
                            String type = (String) descriptionJson.get("type");
                            String descriptionJson2 = (String) descriptionJson.get("sdp");

                            activity.runOnUiThread(new SetRemoteDescriptionTask(this, type, descriptionJson2, sessionPeer));
                        } else {
                            // SDP 尚未接收完整，继续拼接下一段
                            activity.remoteUserId = (activity.remoteUserId + command);
                            activity.pendingFlag = true;
                            // continue skips the reset below, so pendingFlag stays true for the
                            // next segment.
                            continue;
                        }
                    } else if (command.startsWith("1301")) {
                        String from = SocketProtocol.substringTrimmed(command, 24, 20);
                        String to = SocketProtocol.substringTrimmed(command, 4, 20);

                        JSONObject candidateJson = new JSONObject(command.substring(44));
                        PeerSession peerSession = activity.getOrCreatePeer(from, to);
                        if (peerSession != null) {
                            activity.runOnUiThread(new AddIceCandidateTask(this, candidateJson, peerSession));
                        }
                    }
                }
                // Every other path clears pendingFlag, so only a segment that does not end in a
                // closing brace carries state into the next one.
                activity.pendingFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
