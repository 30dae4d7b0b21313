/*
 * Background task for joining a group call. After waitForSessions succeeds, it asks the server for
 * every stored entry addressed to the current user in this room and applies each entry to one
 * session per sender. It then replies with 0411, listing the senders gathered in pendingText. Each
 * entry's strText is URL-decoded and split on '|'. The first piece is a session description and
 * every later piece is an ICE candidate.
 */
package com.example.yjzh.customserver.video;

import android.net.Uri;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.push.PushService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

class FetchSessionTask implements Runnable {

    final MultVidoeChatActivity activity;

    FetchSessionTask(MultVidoeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.waitForSessions()) {
                activity.showToast("开始获取连接失败");
                return;
            }

            // Waits one second after the readiness check and before the server query.
            Thread.sleep(1000);

            JSONObject json = new JSONObject(ServerClient.fetchApiRaw("Home/SelectGroupVideoInfoList?gid=" + MultVidoeChatActivity.roomId + "&fuserid=" + AccountStore.getCurrentAccount().getName().toString()));
            JSONArray array = json.getJSONArray("list");
            for (int j = 0; j < array.length(); j++) {
                JSONObject obj = array.getJSONObject(j);
                String ss = obj.getString("userid");
                // Senders are appended with a leading comma, so starting from an empty value,
                // users a and b give ",a,b". That string is sent unchanged in the 0411 reply.
                activity.pendingText += "," + ss;

                // The regex "[|]" matches a literal pipe; a bare "|" would split between every
                // character.
                String[] messages = Uri.decode(obj.getString("strText")).split("[|]");
                for (int k = 0; k < messages.length; k++) {
                    JSONObject object = new JSONObject(messages[k]);
                    // The session is fetched for every piece, keyed by the current user name first
                    // and this entry's userid second.
                    VideoCallSession foundSession = activity.getOrCreateSession(AccountStore.getCurrentAccount().getName(), obj.getString("userid"));
                    // Index 0 is read as the description and every later index as a candidate, so
                    // order in strText matters. A candidate in first place would fail the "sdp"
                    // lookup and abort the whole task.
                    if (k == 0) {
                        String type = (String) object.get("type");
                        String description = (String) object.get("sdp");
                        SessionDescription.Type ty= SessionDescription.Type.fromCanonicalForm(type);
                        SessionDescription sessionDescription = new SessionDescription(ty, description);
                        foundSession.applyRemoteDescription(sessionDescription, true);
                    } else {
                        // The keys id, label and candidate map to sdpMid, sdpMLineIndex and sdp,
                        // the same fields PeerObserver2 writes.
                        IceCandidate remoteIceCandidate = new IceCandidate((String) object.get("id"),
                                object.getInt("label"),
                                (String) object.get("candidate"));
                        foundSession.addCandidate(remoteIceCandidate);
                    }
                }
            }

            // Readiness is checked again after applying. Any earlier exception skips the 0411
            // send and shows a toast that closes the call.
            if (activity.waitForSessions()) {
                PushService.sendMultiVideoCommand("0411", AccountStore.getCurrentAccount().getName(), "", activity.multId, "", activity.pendingText, MultVidoeChatActivity.roomId);
            } else {
                activity.showToast("发送同意连接失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("获取连接信息失败");
        }
    }
}
