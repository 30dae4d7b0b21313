package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): the "me" part. Profile edits (Home/EditTuser) go into the
 * user's info under the keys that Home/DoLogin and Admin/GetInfo answer; the avatar upload, the
 * logout token, the friend-verification flag ("IsPass", read and set by GetUserIsPass and
 * SetUserOnlineState), and two lists kept per user: the collection (messages collected from
 * chats) and the cloud disk (uploaded files). Both lists answer newest first, in the record shape
 * the app parses; the sender's nickname and avatar are read from Users when listed.
 */
public class PersonalApi {
	/** EditTuser parameter → key in Users.info */
	private static final String[][] PROFILE_KEYS = { { "nickname", "NickName" }, { "Signature", "Signature" },
			{ "birth", "birthDay" }, { "xz", "constellation" }, { "bplace", "birthplace" },
			{ "ltu", "lovestatus" }, { "sdp", "schoolDepart" }, { "edu", "edu" }, { "emy", "enrollmentyear" },
			{ "headimg", "HeadImg" }, { "pic", "picalbum" } };

	/** user id → collected items, newest first */
	private static final Map<String, List<JSONObject>> collections = new ConcurrentHashMap<String, List<JSONObject>>();
	/** user id → cloud disk items, newest first */
	private static final Map<String, List<JSONObject>> cloudDisks = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final AtomicInteger nextId = new AtomicInteger();

	static void register() {
		ChatServer.route("Home/EditTuser", request -> {
			Users.User user = Users.byId(request.get("id"));
			if (user == null) {
				return reply("Error", "用户不存在");
			}
			synchronized (user.info) {
				if (request.params.containsKey("gender")) {
					try {
						user.info.put("Gender", Integer.parseInt(request.get("gender").trim()));
					} catch (NumberFormatException e) {
						return reply("Error", "性别错误");
					}
				}
				for (String[] key : PROFILE_KEYS) {
					if (request.params.containsKey(key[0])) {
						user.info.put(key[1], request.get(key[0]));
					}
				}
			}
			return reply("Success", "修改成功");
		});
		// the picture is the whole request body; the answer is its address
		ChatServer.route("Home/HeadImgAndroid", request -> request.body.length == 0 ? ""
				: new JSONObject().put("options", FileStore.put("headimg.jpg", request.body)).toString());
		ChatServer.route("Home/DoEditToken", request -> {
			Users.User user = Users.byId(request.get("userid"));
			if (user == null) {
				return reply("Error", "用户不存在");
			}
			user.info.put("Token", "");
			return reply("Success", "");
		});
		ChatServer.route("Admin/GetUserIsPass", request -> {
			Users.User user = Users.byId(request.get("userid"));
			return user == null ? "" : user.info.optString("IsPass", "0");
		});
		ChatServer.route("Admin/SetUserOnlineState", request -> {
			Users.User user = Users.byId(request.get("userid"));
			String state = request.get("stu").trim();
			if (user == null) {
				return new JSONObject().put("msg", "用户不存在").put("flag", false).toString();
			}
			if (!state.equals("1") && !state.equals("0")) {
				return new JSONObject().put("msg", "设置失败").put("flag", false).toString();
			}
			user.info.put("IsPass", state);
			return new JSONObject().put("msg", "设置成功").put("flag", true).toString();
		});

		ChatServer.route("Chat/InsertToCollection", request -> insert(collections, request, "收藏成功"));
		ChatServer.route("Chat/InsertToWoPan", request -> insert(cloudDisks, request, "上传成功"));
		ChatServer.route("Chat/CollectionByItem", request -> list(collections, request.get("uid")));
		ChatServer.route("Chat/WoPanByItem", request -> list(cloudDisks, request.get("uid")));
		ChatServer.route("Chat/DeleteCollection", request -> delete(collections, request.get("id")));
		ChatServer.route("Chat/DeleteWoPan", request -> delete(cloudDisks, request.get("id")));

		// the pages behind R.string.about_us_url and R.string.introduce_url
		ChatServer.route("Home/AboutUs", request -> page("关于我们", "校园即时通讯：消息、好友、群组、收藏与云盘。"));
		ChatServer.route("Home/Introduce", request -> page("使用手册",
				"在“我”页面可以编辑个人信息、查看收藏、使用云盘和修改设置。"));
	}

	private static Object insert(Map<String, List<JSONObject>> store, Request request, String done) throws Exception {
		String uid = request.get("uid").trim();
		if (Users.byId(uid) == null) {
			return new JSONObject().put("msg", "用户不存在").put("flag", false).put("id", "").toString();
		}
		String id = String.valueOf(nextId.incrementAndGet());
		long now = System.currentTimeMillis();
		JSONObject item = new JSONObject().put("id", id).put("type", request.get("type"))
				.put("strText", request.get("strText")).put("length", request.get("length"))
				.put("serverDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)))
				.put("fromid", request.get("fromid")).put("token", request.get("token"))
				.put("yuantu", request.get("yt")).put("TimeStamp", now);
		List<JSONObject> list = items(store, uid);
		synchronized (list) {
			list.add(0, item);
		}
		return new JSONObject().put("msg", done).put("flag", true).put("id", id).toString();
	}

	private static Object list(Map<String, List<JSONObject>> store, String uid) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject kept : snapshot(items(store, uid))) {
			JSONObject item = new JSONObject(kept.toString());
			Users.User from = Users.byId(kept.optString("fromid"));
			item.put("nickname", from == null ? "" : from.get("NickName"));
			item.put("headimg", from == null ? "" : from.get("HeadImg"));
			item.put("dName", fileName(kept.optString("strText")));
			item.remove("token");
			array.put(item);
		}
		return new JSONObject().put("collectionList", array).toString();
	}

	private static Object delete(Map<String, List<JSONObject>> store, String id) throws Exception {
		for (List<JSONObject> list : store.values()) {
			synchronized (list) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).optString("id").equals(id.trim())) {
						list.remove(i);
						return new JSONObject().put("flag", true).put("msg", "删除成功").toString();
					}
				}
			}
		}
		return new JSONObject().put("flag", false).put("msg", "删除失败").toString();
	}

	/** the name of a stored file from its address (FileStore keeps it as the last part) */
	private static String fileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	private static List<JSONObject> items(Map<String, List<JSONObject>> store, String uid) {
		return store.computeIfAbsent(uid.trim(), key -> new ArrayList<JSONObject>());
	}

	private static List<JSONObject> snapshot(List<JSONObject> list) {
		synchronized (list) {
			return new ArrayList<JSONObject>(list);
		}
	}

	private static String reply(String options, String msg) throws Exception {
		return new JSONObject().put("options", options).put("msg", msg).toString();
	}

	private static String page(String title, String text) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
	}
}
