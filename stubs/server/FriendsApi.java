package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): friendships, friend requests and remark names over the users
 * in Users, and a user's profile (Admin/GetInfo) as another user sees it. A friendship is kept
 * for both users; a request waits for its target until the target applies back (that makes them
 * friends). The app itself sends the 0110/0111 push packets; a deletion is told to the ex-friend
 * here with 1112 and the deleter's id.
 */
public class FriendsApi {
	/** user id → ids of that user's friends */
	private static final Map<String, Set<String>> friends = new ConcurrentHashMap<String, Set<String>>();
	/** user id → ids of the users whose requests to that user wait, oldest first */
	private static final Map<String, Set<String>> requests = new ConcurrentHashMap<String, Set<String>>();
	/** users who have requests they have not seen yet */
	private static final Set<String> unread = ConcurrentHashMap.newKeySet();
	/** user id → (friend id → the remark name that user gave the friend) */
	private static final Map<String, Map<String, String>> remarks = new ConcurrentHashMap<String, Map<String, String>>();

	/** true when a and b are friends now */
	public static boolean areFriends(String a, String b) {
		return a != null && b != null && set(friends, a.trim()).contains(b.trim());
	}

	/** the remark name owner gave friend, or "" */
	public static String remarkOf(String owner, String friend) {
		String remark = map(owner).get(friend);
		return remark == null ? "" : remark;
	}

	static void register() {
		ChatServer.route("Admin/GetInfo", request -> profile(Users.byId(request.get("userid")), request.get("uuid")));
		ChatServer.route("Admin/SelFrind", request -> profile(Users.byLogin(request.get("login")), request.get("uuid")));
		ChatServer.route("Admin/GetFrindsList", request -> {
			String me = request.get("userid").trim();
			JSONArray options = new JSONArray();
			for (String id : snapshot(set(friends, me))) {
				Users.User friend = Users.byId(id);
				if (friend != null) {
					options.put(friendItem(friend, me));
				}
			}
			return new JSONObject().put("options", options).toString();
		});
		ChatServer.route("Admin/GetFriendsList", request -> {
			JSONArray options = new JSONArray();
			for (String id : snapshot(set(requests, request.get("userid").trim()))) {
				Users.User applicant = Users.byId(id);
				if (applicant != null) {
					options.put(new JSONObject().put("FriendID", applicant.id).put("Account", applicant.login)
							.put("FHeadImg", applicant.get("HeadImg")).put("FNickName", applicant.get("NickName"))
							.put("Signature", applicant.get("Signature")).put("Remark", applicant.get("Remark")));
				}
			}
			return new JSONObject().put("options", options).toString();
		});
		ChatServer.route("Admin/ApplyFriend", request -> apply(request.get("userid").trim(), request.get("friendid").trim()));
		ChatServer.route("Admin/DelFriend", request -> {
			String me = request.get("userid").trim();
			String friend = request.get("friendid").trim();
			if (!areFriends(me, friend)) {
				return answer("对方不是你的好友", false).toString();
			}
			set(friends, me).remove(friend);
			set(friends, friend).remove(me);
			map(me).remove(friend);
			map(friend).remove(me);
			PushServer.send(friend, "1112" + PushServer.pad(me));
			return answer("删除成功", true).toString();
		});
		ChatServer.route("Admin/EditFriendNickName", request -> {
			String me = request.get("userid").trim();
			String friend = request.get("friendid").trim();
			if (!areFriends(me, friend)) {
				return answer("对方不是你的好友", false).toString();
			}
			map(me).put(friend, request.get("nickName"));
			return answer("备注修改成功", true).toString();
		});
		ChatServer.route("Admin/IsReadFlag", request -> new JSONObject()
				.put("flag", unread.contains(request.get("uid").trim())).toString());
		ChatServer.route("Admin/DoChangeUserIsReadFlag", request -> {
			if ("0".equals(request.get("Isflag").trim())) {
				unread.remove(request.get("uid").trim());
			} else {
				unread.add(request.get("uid").trim());
			}
			return new JSONObject().put("flag", true).toString();
		});
		ChatServer.route("Admin/GetUserFriendListByStatus", request -> {
			String me = request.get("userid").trim();
			// status 0: the friendships made; otherwise the requests still waiting
			Set<String> ids = "0".equals(request.get("stu").trim()) ? set(friends, me) : set(requests, me);
			JSONArray list = new JSONArray();
			for (String id : snapshot(ids)) {
				Users.User user = Users.byId(id);
				if (user != null) {
					list.put(new JSONObject().put("UserID", user.id).put("FHeadImg", user.get("HeadImg"))
							.put("FNickName", user.get("NickName")).put("Remark", user.get("Remark"))
							.put("Account", user.login).put("Signature", user.get("Signature"))
							.put("schoolID", user.get("schoolID")).put("schoolName", user.get("schoolName")));
				}
			}
			return new JSONObject().put("list", list).toString();
		});
		ChatServer.route("Admin/GetFriendUserModelList", request -> {
			String me = request.get("userid").trim();
			String gender = request.get("gender").trim();
			int age = request.getInt("age", 0);
			String school = request.get("school").trim();
			JSONArray list = new JSONArray();
			for (Users.User user : Users.all()) {
				if (user.id.equals(me) || (!gender.isEmpty() && !gender.equals(user.get("Gender")))
						|| (!school.isEmpty() && !school.equals(user.get("schoolName"))) || !inAgeBucket(user, age)) {
					continue;
				}
				list.put(friendItem(user, me));
			}
			return new JSONObject().put("list", list).toString();
		});
	}

	/** A request from me to friend, or, when friend has asked me already, the friendship. */
	private static String apply(String me, String friend) throws Exception {
		if (Users.byId(me) == null || Users.byId(friend) == null) {
			return answer("用户不存在", false).put("status", 0).toString();
		}
		if (me.equals(friend)) {
			return answer("不能添加自己为好友", false).put("status", 0).toString();
		}
		if (areFriends(me, friend)) {
			return answer("你们已经是好友了", false).put("status", 0).toString();
		}
		if (set(requests, me).remove(friend)) {
			set(requests, friend).remove(me);
			set(friends, me).add(friend);
			set(friends, friend).add(me);
			return answer("添加好友成功", true).put("status", 1).toString();
		}
		set(requests, friend).add(me);
		unread.add(friend);
		return answer("好友申请已发送", true).put("status", 2).toString();
	}

	/** {options: the user's profile as viewer sees it, or null} */
	private static String profile(Users.User user, String viewer) throws Exception {
		if (user == null) {
			return new JSONObject().put("options", JSONObject.NULL).toString();
		}
		JSONObject info = new JSONObject(user.info.toString());
		info.put("RemarkNick", remarkOf(viewer.trim(), user.id));
		return new JSONObject().put("options", info).toString();
	}

	/** one user as the friend lists and the people search give it to viewer */
	private static JSONObject friendItem(Users.User user, String viewer) throws Exception {
		return new JSONObject().put("FriendID", user.id).put("FHeadImg", user.get("HeadImg"))
				.put("FNickName", user.get("NickName")).put("Remark", user.get("Remark")).put("Account", user.login)
				.put("Signature", user.get("Signature")).put("schoolID", user.get("schoolID"))
				.put("schoolName", user.get("schoolName")).put("enrollmentyear", user.get("enrollmentyear"))
				.put("birthDay", user.get("birthDay")).put("constellation", user.get("constellation"))
				.put("schoolDepart", user.get("schoolDepart")).put("birthplace", user.get("birthplace"))
				.put("lovestatus", user.get("lovestatus")).put("edu", user.get("edu"))
				.put("con", user.info.optInt("con")).put("gender", user.info.optInt("Gender"))
				.put("picalbum", user.get("picalbum")).put("RemarkNick", remarkOf(viewer, user.id));
	}

	/** age buckets of the people search: 0 any, 1 under 18, 2 18-22, 3 23-26, 4 27-35, 5 over 35 */
	private static boolean inAgeBucket(Users.User user, int bucket) {
		if (bucket == 0) {
			return true;
		}
		String birthDay = user.get("birthDay").trim();
		if (birthDay.length() < 4 || !birthDay.substring(0, 4).matches("\\d{4}")) {
			return false;
		}
		int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthDay.substring(0, 4));
		switch (bucket) {
		case 1:
			return age < 18;
		case 2:
			return age >= 18 && age <= 22;
		case 3:
			return age >= 23 && age <= 26;
		case 4:
			return age >= 27 && age <= 35;
		default:
			return age > 35;
		}
	}

	private static JSONObject answer(String options, boolean flag) throws Exception {
		return new JSONObject().put("options", options).put("flag", flag);
	}

	private static Set<String> set(Map<String, Set<String>> sets, String id) {
		return sets.computeIfAbsent(id, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	private static Map<String, String> map(String owner) {
		return remarks.computeIfAbsent(owner == null ? "" : owner.trim(), k -> new ConcurrentHashMap<String, String>());
	}

	private static List<String> snapshot(Set<String> ids) {
		synchronized (ids) {
			return new ArrayList<String>(ids);
		}
	}
}
