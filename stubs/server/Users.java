package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): the registered users. Each user's profile is kept under
 * the keys the app reads from Admin/GetInfo and Home/DoLogin; the id is a number, as the app
 * parses it with Integer.valueOf.
 */
public class Users {

	public static class User {
		public final String id;
		public final String login;
		public volatile String password;
		/** the profile, under the app's keys (Gender, HeadImg, NickName, Signature, ...) */
		public final JSONObject info = new JSONObject();

		User(String id, String login, String password) {
			this.id = id;
			this.login = login;
			this.password = password;
		}

		public String get(String key) {
			return info.optString(key, "");
		}
	}

	private static final Map<String, User> byId = new ConcurrentHashMap<String, User>();
	private static final Map<String, User> byLogin = new ConcurrentHashMap<String, User>();
	private static final AtomicInteger nextId = new AtomicInteger(10000);

	/** Registers a user; null when the login is taken. */
	public static synchronized User create(String login, String password, String nickName, int gender,
			String schoolId, String schoolName) {
		if (byLogin.containsKey(login)) {
			return null;
		}
		User user = new User(String.valueOf(nextId.incrementAndGet()), login, password);
		try {
			user.info.put("ID", user.id).put("Account", login).put("NickName", nickName).put("Gender", gender)
					.put("HeadImg", "").put("Remark", "").put("RemarkNick", "").put("Signature", "")
					.put("Token", UUID.randomUUID().toString().replace("-", "")).put("schoolID", schoolId)
					.put("schoolName", schoolName).put("enrollmentyear", "").put("birthDay", "")
					.put("constellation", "").put("schoolDepart", "").put("birthplace", "").put("lovestatus", "")
					.put("edu", "").put("con", 0).put("picalbum", "");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		byId.put(user.id, user);
		byLogin.put(login, user);
		return user;
	}

	public static User byId(String id) {
		return id == null ? null : byId.get(id.trim());
	}

	public static User byLogin(String login) {
		return login == null ? null : byLogin.get(login.trim());
	}

	public static List<User> all() {
		return new ArrayList<User>(byId.values());
	}
}
