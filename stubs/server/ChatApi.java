package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): chat messages. Chat/LeaveMessagePost (one-to-one) and
 * Chat/AddT_U_GroupLyPost (group) keep each message with a 32-character token; the app then sends
 * the push packet itself (0100/0200 with that token), which PushServer relays. Each message
 * remembers who has not fetched it yet: the receiver, or the group's members but the sender.
 * The one-time offline sync answers what a user has not fetched and marks it fetched; a fetch by
 * token (1100: the token's message and the sender's unfetched ones before it) or by group (1200)
 * marks it only when isUp is true. Records of a conversation (GetChatRecord), deleting them for
 * one user (DelChatRecord), recalling a message, the password check before records are fetched,
 * and admin/IsFriends for the video call button.
 */
public class ChatApi {

	/** One stored message; fields hold the values the app posted. */
	static class Message {
		final String token = UUID.randomUUID().toString().replace("-", "");
		final boolean group;
		final String from;
		/** the receiver, or the group */
		final String to;
		final String type;
		final String text;
		final String length;
		final String yt;
		final String serverDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		/** strictly rising, so no two messages share a time (the app pages history by time) */
		final long timeStamp = nextTimeStamp();
		/** users who have not fetched the message yet */
		final Set<String> unfetched = ConcurrentHashMap.newKeySet();
		/** users who deleted it from their records */
		final Set<String> deletedFor = ConcurrentHashMap.newKeySet();

		Message(boolean group, String from, String to, Request request) {
			this.group = group;
			this.from = from;
			this.to = to;
			this.type = request.get("type");
			this.text = request.get("strText");
			this.length = request.get("length");
			this.yt = request.get("yt");
		}

		/** The record as the app parses it; FriendID is the chat the reader files it under. */
		JSONObject record(String friendId) throws Exception {
			return new JSONObject().put("UserID", from).put("FriendID", friendId).put("Type", type)
					.put("StrText", text).put("Length", length).put("ServerDate", serverDate)
					.put("TimeStmp", timeStamp).put("Token", token).put("yuantu", yt);
		}

		/** the reader's view: a one-to-one message is filed under its sender, a group one under the group */
		JSONObject incoming() throws Exception {
			return record(group ? to : from);
		}
	}

	/** every message, oldest first */
	private static final List<Message> messages = new ArrayList<Message>();
	private static long lastTimeStamp;

	private static synchronized long nextTimeStamp() {
		lastTimeStamp = Math.max(lastTimeStamp + 1, System.currentTimeMillis());
		return lastTimeStamp;
	}

	static void register() {
		ChatServer.route("Chat/LeaveMessagePost", request -> {
			String from = request.get("userid").trim();
			String to = request.get("friendid").trim();
			// a friend who deleted the sender gets nothing; the notebook (own id) always works
			if (!from.equals(to) && !FriendsApi.areFriends(from, to)) {
				return new JSONObject().put("token", "DELETE").put("serDate", "").put("TimeStmp", 0L)
						.put("flag", false).toString();
			}
			Message message = new Message(false, from, to, request);
			if (!from.equals(to)) {
				message.unfetched.add(to);
			}
			return posted(message);
		});
		ChatServer.route("Chat/AddT_U_GroupLyPost", request -> {
			String from = request.get("userid").trim();
			Message message = new Message(true, from, request.get("groupid").trim(), request);
			for (String member : GroupsApi.members(message.to)) {
				if (!member.equals(from)) {
					message.unfetched.add(member);
				}
			}
			return posted(message);
		});

		// the one-time offline sync after login
		ChatServer.route("Chat/GetLeaveMessageByUserid", request -> {
			String me = request.get("userid").trim();
			String answer = fetch(me, false, null, true);
			PushServer.dropOffline(me, "1100");
			return answer;
		});
		ChatServer.route("Chat/GetChatGroupLyOffLineMessage", request -> {
			String me = request.get("uid").trim();
			String answer = fetch(me, true, null, true);
			PushServer.dropOffline(me, "1200");
			return answer;
		});
		// after a 1100 / 1200 notice: the token's message, after the sender's earlier ones to this user
		// that it has not fetched, oldest first (notices may be answered in another order)
		ChatServer.route("Chat/GetLeaveMessageListByToken", request -> {
			Message last = find(request.get("token").trim());
			JSONArray options = new JSONArray();
			if (last != null && !last.group) {
				synchronized (messages) {
					for (Message message : messages.subList(0, messages.indexOf(last) + 1)) {
						if (message == last || (!message.group && message.from.equals(last.from)
								&& message.to.equals(last.to) && message.unfetched.contains(last.to))) {
							options.put(message.incoming());
							if (isUp(request)) {
								message.unfetched.remove(last.to);
							}
						}
					}
				}
			}
			return new JSONObject().put("options", options).toString();
		});
		ChatServer.route("Chat/GetGroupLyByUidAndGid", request -> fetch(request.get("uid").trim(), true,
				request.get("gid").trim(), isUp(request)));

		// records of a one-to-one chat older than the oldest one the app holds
		ChatServer.route("Chat/GetChatRecord", request -> {
			String me = request.get("userid").trim();
			String friend = request.get("friendid").trim();
			JSONArray options = new JSONArray();
			synchronized (messages) {
				Message oldest = find(request.get("token").trim());
				for (Message message : messages) {
					if (!message.group && !message.deletedFor.contains(me) && between(message, me, friend)
							&& (oldest == null || message.timeStamp < oldest.timeStamp)) {
						options.put(message.record(message.to));
					}
				}
			}
			return new JSONObject().put("options", options)
					.put("msg", options.length() == 0 ? "没有更多聊天记录" : "获取成功").toString();
		});
		ChatServer.route("Chat/DelChatRecord", request -> {
			String me = request.get("userid").trim();
			String friend = request.get("friendid").trim();
			synchronized (messages) {
				for (Message message : messages) {
					if (!message.group && between(message, me, friend)) {
						message.deletedFor.add(me);
						message.unfetched.remove(me);
					}
				}
			}
			return new JSONObject().put("flag", true).put("msg", "删除成功").toString();
		});
		ChatServer.route("Admin/VerificationUserPwd", request -> {
			Users.User user = Users.byId(request.get("userid"));
			return new JSONObject().put("flag", user != null && user.password.equals(request.get("pwd"))).toString();
		});

		// recall: the message is gone for everyone; the app tells the others with 0199 / 0201
		ChatServer.route("Chat/P2PCancelMessageByToken", request -> recall(request.get("token").trim(), false));
		ChatServer.route("Chat/CancelGroupMessageByToken", request -> recall(request.get("token").trim(), true));

		ChatServer.route("admin/IsFriends", request -> new JSONObject()
				.put("flag", FriendsApi.areFriends(request.get("userid"), request.get("friendid"))).toString());
	}

	/** A group's messages as stored, oldest first, in the record shape the app parses. */
	public static List<JSONObject> groupMessages(String groupId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			synchronized (messages) {
				for (Message message : messages) {
					if (message.group && message.to.equals(groupId)) {
						list.add(message.incoming());
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	private static String posted(Message message) throws Exception {
		synchronized (messages) {
			messages.add(message);
		}
		return new JSONObject().put("token", message.token).put("serDate", message.serverDate)
				.put("TimeStmp", message.timeStamp).put("flag", true).toString();
	}

	/** The messages a user has not fetched (one group's only when groupId is set), marked fetched if mark. */
	private static String fetch(String me, boolean group, String groupId, boolean mark) throws Exception {
		JSONArray options = new JSONArray();
		synchronized (messages) {
			for (Message message : messages) {
				if (message.group == group && message.unfetched.contains(me)
						&& (groupId == null || message.to.equals(groupId))) {
					options.put(message.incoming());
					if (mark) {
						message.unfetched.remove(me);
					}
				}
			}
		}
		return new JSONObject().put("options", options).toString();
	}

	private static String recall(String token, boolean group) throws Exception {
		Message message = find(token);
		if (message == null || message.group != group) {
			return new JSONObject().put("flag", false).put("msg", "消息不存在").toString();
		}
		synchronized (messages) {
			messages.remove(message);
		}
		return new JSONObject().put("flag", true).put("msg", "撤回成功").toString();
	}

	private static Message find(String token) {
		synchronized (messages) {
			for (Message message : messages) {
				if (message.token.equals(token)) {
					return message;
				}
			}
		}
		return null;
	}

	private static boolean between(Message message, String a, String b) {
		return (message.from.equals(a) && message.to.equals(b)) || (message.from.equals(b) && message.to.equals(a));
	}

	private static boolean isUp(Request request) {
		return "true".equalsIgnoreCase(request.get("isUp").trim());
	}
}
