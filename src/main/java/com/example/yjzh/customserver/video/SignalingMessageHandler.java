/*
 * Handles push messages for the multi-video call while callConnected is true. A message can carry
 * several records separated by the marker ぼ∨, and each record starts with a four-digit code. 1411
 * fetches the accepting user's stored description and candidates from the server and applies them.
 * 1412, 1413, 1420 and 1421 remove members, show a toast and close the call when one participant
 * remains. 1414 only refreshes the UI. 1400 and 1401 carry a description or a candidate, which is
 * applied on the UI thread. A 1400 record split across messages is stitched back together through
 * callerName and isEnding.
 */
package com.example.yjzh.customserver.video;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.SocketProtocol;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

class SignalingMessageHandler implements MessageListener {

    final MultVidoeChatActivity activity;

    SignalingMessageHandler(MultVidoeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        try {
            // Messages that arrive while callConnected is false are dropped whole, not queued.
            if (activity.callConnected) {
                // Expects the text to begin with the marker. That first occurrence is removed so
                // split yields no empty leading record; for example, "ぼ∨1413…ぼ∨1414…" gives two
                // records.
                String[] receivedMessage = message.replaceFirst("ぼ∨", "").split("ぼ∨");
                for (int i = 0; i < receivedMessage.length; i++) {
                    String str = receivedMessage[i];

                    // 1410 records match here and do nothing, which also keeps them out of the
                    // 1400 branch below.
                    if (str.startsWith("1410")) {

                    } else if (str.startsWith("1411")) {
                        activity.stopRingtone();
                        Log.w("uuu", "有人同意视频，我开始呼叫");
                        // Characters 4 to 23 hold the id of the user who accepted.
                        String id = SocketProtocol.substringTrimmed(str,4,20);
                        // Asks the server for what that user stored for this room, addressed to
                        // the current user.
                        String text = "Home/SelectGroupVideoInfoListByUseridAndFuserid?gid=" + activity.roomId + "&userid=" + id + "&fuserid=" + AccountStore.getCurrentAccount().getName();
                        JSONObject json = new JSONObject(ServerClient.fetchApiRaw(text));
                        JSONArray array = json.getJSONArray("list");
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject obj = array.getJSONObject(j);
                            String[] messages = Uri.decode(obj.getString("strText")).split("[|]");
                            for (int k = 0; k < messages.length; k++) {
                                JSONObject jsonObject = new JSONObject(messages[k]);
                                // Uses the same key order as FetchSessionTask: current user name
                                // first, then the entry's userid.
                                VideoCallSession foundSession = activity.getOrCreateSession(AccountStore.getCurrentAccount().getName(), obj.getString("userid"));
                                if (k == 0) {
                                    String type = (String) jsonObject.get("type");
                                    String description = (String) jsonObject.get("sdp");
                                    SessionDescription.Type ty = SessionDescription.Type.fromCanonicalForm(type);
                                    SessionDescription sessionDescription = new SessionDescription(ty, description);
                                    // Passes false here, while FetchSessionTask and
                                    // RemoteOfferTask pass true.
                                    foundSession.applyRemoteDescription(sessionDescription, false);

                                } else {
                                    IceCandidate candidate = new IceCandidate((String) jsonObject.get("id"),
                                            jsonObject.getInt("label"),
                                            (String) jsonObject.get("candidate"));
                                    foundSession.addCandidate(candidate);
                                }
                            }
                        }
                        // Runs once per 1411 record after all entries are applied, even when the
                        // list is empty.
                        activity.refreshUi();
                    } else if (str.startsWith("1412")) {
                        activity.stopRingtone();
                        Log.w("uuu", "拒绝请求");
                        String id = SocketProtocol.substringTrimmed(str,4,20);
                        // The contact is looked up before removeMember so its display name is
                        // still available for the toast.
                        ContactInfo contact = activity.findMember(id);
                        activity.removeMember(id);
                        if (contact != null) {
                            String name = contact.getDisplayName();
                            activity.showToastOnActivity(name + "拒绝请求");
                            activity.refreshUi();
                        }
                        // The call closes only when participants holds exactly one entry at this
                        // point; a larger list keeps it open.
                        if (MultVidoeChatActivity.participants.size() == 1) {
                            activity.closeCall();
                        }

                    } else if (str.startsWith("1413")) {
                        activity.stopRingtone();
                        Log.w("uuu", "已挂断");
                        String id = SocketProtocol.substringTrimmed(str,4,20);
                        // Same order as in 1412: look up the name, remove the member, toast, then
                        // run the one-participant check.
                        ContactInfo contact = activity.findMember(id);
                        activity.removeMember(id);
                        if (contact != null) {
                            String name = contact.getDisplayName();
                            activity.showToastOnActivity(name + "已挂断");
                            activity.refreshUi();
                        }
                        if (MultVidoeChatActivity.participants.size() == 1) {
                            activity.closeCall();
                        }

                    } else if (str.startsWith("1420")) {
                        Log.w("uuu", "不在线");
                        // For 1420 the id list runs from offset 44 to the end. For example, ",a,b"
                        // loses its leading comma and splits into a and b.
                        String id = SocketProtocol.substringTrimmed(str,44,str.length() - 44);
                        id = id.replaceFirst(",", "");
                        String[] members = id.split(",");
                        String ns = "";
                        for (int j = 0; j < members.length; j++) {
                            ContactInfo contact = activity.findMember(members[j]);
                            activity.removeMember(members[j]);
                            if (contact != null) {
                                String name = contact.getDisplayName();
                                ns += "," + name;
                            }
                        }
                        // ns stays empty when no listed id matches a known member; then neither
                        // the toast nor the refresh runs, but the close check below still does.
                        if (!TextUtils.isEmpty(ns)) {
                            ns = ns.replaceFirst(",", "");
                            activity.showToastOnActivity(ns + "不在线");
                            activity.refreshUi();
                        }
                        if (MultVidoeChatActivity.participants.size() == 1) {
                            activity.closeCall();
                        }

                    } else if (str.startsWith("1421")) {
                        // Handled exactly like 1420, with the same id list read from offset 44.
                        Log.w("uuu", "不在线");
                        String id = SocketProtocol.substringTrimmed(str,44,str.length() - 44);
                        id = id.replaceFirst(",", "");
                        String[] members = id.split(",");
                        String ns = "";
                        for (int j = 0; j < members.length; j++) {
                            ContactInfo contact = activity.findMember(members[j]);
                            activity.removeMember(members[j]);
                            if (contact != null) {
                                String name = contact.getDisplayName();
                                ns += "," + name;
                            }
                        }
                        if (!TextUtils.isEmpty(ns)) {
                            ns = ns.replaceFirst(",", "");
                            activity.showToastOnActivity(ns + "不在线");
                            activity.refreshUi();
                        }
                        if (MultVidoeChatActivity.participants.size() == 1) {
                            activity.closeCall();
                        }


                    } else if (str.startsWith("1414")) {
                        // 1414 only triggers a UI refresh.
                        activity.refreshUi();

                    } else if (str.startsWith("1400") || activity.isEnding) {
                        // 1400 消息可能被拆分，拼接到以 "}" 结尾为止
                        if (!str.substring(str.length() - 1).equals("}")) {
                            // A record not ending in '}' is a fragment. It is appended to
                            // callerName, isEnding is set, and continue skips the reset at the end
                            // of the loop. As a result, a following record that matches none of
                            // the earlier codes is appended too.
                            activity.callerName += str;
                            activity.isEnding = true;
                            continue;
                        } else {
                            // The closing piece completes the JSON. The buffer is emptied,
                            // isEnding is cleared, and the joined text, such as "1400…{…" plus
                            // "…}", is processed as one record.
                            activity.callerName += str;
                            String strs = activity.callerName;
                            activity.callerName = "";
                            activity.isEnding = false;
                            str = strs;
                        }

                        Log.w("uuu", "1400应答----------" + str);
                        // The sender id sits at characters 24 to 43 and the group id at 4 to 23;
                        // the JSON payload starts at offset 44.
                        String destinationPhoneUserId = SocketProtocol.substringTrimmed(str,24,20);
                        String groupId = SocketProtocol.substringTrimmed(str,4,20);
                        String msg = str.substring(44);
                        JSONObject json = new JSONObject(msg);
                        // Applied through RemoteOfferTask on the UI thread rather than inside this
                        // callback.
                        activity.runOnUiThread(new RemoteOfferTask(this, destinationPhoneUserId, groupId, json));

                    } else if (str.startsWith("1401")) {
                        Log.w("uuu", "1401应答----------" + str);
                        // Same fixed layout as 1400, but the payload is a single candidate,
                        // applied on the UI thread through RemoteCandidateTask.
                        String destinationPhoneUserId = SocketProtocol.substringTrimmed(str,24,20);
                        String groupId = SocketProtocol.substringTrimmed(str,4,20);
                        String msg = str.substring(44);
                        JSONObject json = new JSONObject(msg);
                        activity.runOnUiThread(new RemoteCandidateTask(this, destinationPhoneUserId, groupId, json));
                    }
                    // Reached after every record except a 1400 fragment, which skips it through
                    // continue.
                    activity.isEnding = false;

                }
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so one bad record abandons the remaining records of
            // the same message.
            e.printStackTrace();
        }
    }

}
