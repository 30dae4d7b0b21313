package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): video calls. The group call's session descriptions are kept
 * per call (gid = the call's room id), newest one per sender and addressee. On the push socket,
 * the group commands go to every id they list but the sender's (PushServer keeps no call
 * signalling for offline users and tells the caller of them).
 */
public class CallsApi {

	/** one stored description: who sent it to whom, in which call */
	static class VideoInfo {
		final String gid, userid, fuserid, strText;

		VideoInfo(String gid, String userid, String fuserid, String strText) {
			this.gid = gid;
			this.userid = userid;
			this.fuserid = fuserid;
			this.strText = strText;
		}
	}

	static final List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();

	static void register() {
		ChatServer.route("Home/DoInsertGroupVideoInfo", request -> {
			VideoInfo info = new VideoInfo(request.get("gid"), request.get("userid"), request.get("fuserid"),
					request.get("strtext"));
			synchronized (videoInfos) {
				videoInfos.removeIf(old -> old.gid.equals(info.gid) && old.userid.equals(info.userid)
						&& old.fuserid.equals(info.fuserid));
				videoInfos.add(info);
			}
			return new JSONObject().put("flag", true).toString();
		});
		ChatServer.route("Home/SelectGroupVideoInfoList",
				request -> videoInfoList(request.get("gid"), null, request.get("fuserid")));
		ChatServer.route("Home/SelectGroupVideoInfoListByUseridAndFuserid",
				request -> videoInfoList(request.get("gid"), request.get("userid"), request.get("fuserid")));

		PushServer.recipients.put("0410", CallsApi::members);
		PushServer.recipients.put("0411", CallsApi::members);
		PushServer.recipients.put("0412", CallsApi::members);
		PushServer.recipients.put("0413", CallsApi::members);
		// 0414: header|invited|members
		PushServer.recipients.put("0414", packet -> {
			String[] parts = packet.text.split("\\|", -1);
			Set<String> ids = new LinkedHashSet<String>();
			for (int i = 1; i < parts.length && i < 3; i++) {
				ids.addAll(Arrays.asList(parts[i].split(",")));
			}
			ids.remove(packet.from());
			return new ArrayList<String>(ids);
		});
	}

	/** the newest description per sender sent to fuserid in the call gid (from userid only, if given) */
	private static String videoInfoList(String gid, String userid, String fuserid) throws Exception {
		JSONArray list = new JSONArray();
		synchronized (videoInfos) {
			for (VideoInfo info : videoInfos) {
				if (info.gid.equals(gid) && info.fuserid.equals(fuserid) && (userid == null || info.userid.equals(userid))) {
					list.put(new JSONObject().put("userid", info.userid).put("strText", info.strText));
				}
			}
		}
		return new JSONObject().put("list", list).toString();
	}

	/** the ids a group command lists (",a,b" after the header and the call's room id), less the sender */
	private static List<String> members(PushServer.Packet packet) {
		String rest = packet.rest();
		List<String> ids = new ArrayList<String>();
		if (rest.indexOf(',') >= 0) {
			for (String id : rest.substring(rest.indexOf(',')).split(",")) {
				if (!id.isEmpty() && !id.equals(packet.from()) && !ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}
}
