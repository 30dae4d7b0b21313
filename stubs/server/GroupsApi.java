package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): chat groups and their members over the users in Users. A
 * group is made by its owner from the owner's friends (others are refused, as the app tells its
 * user), grows by members inviting their friends, can be renamed, left by a member or dismissed
 * by its owner. Group packets on the push socket go to the members: 0200/0201 (a group message
 * or recall, second id = the group) to the group's members but the sender, 0210 (group changed,
 * ids after the comma) to the listed ids. Dismissing tells the other members with 1211 and the
 * group's id, as the app reads it; the owner's own 0211 carries no group id, so it goes nowhere.
 * The group history (Chat/GetGroupChatMessage) reads the messages that ChatApi keeps.
 */
public class GroupsApi {
	static class Group {
		final String id;
		final String owner;
		volatile String nickname;
		/** member ids, the owner first */
		final Set<String> members = Collections.synchronizedSet(new LinkedHashSet<String>());

		Group(String id, String owner, String nickname) {
			this.id = id;
			this.owner = owner;
			this.nickname = nickname;
		}
	}

	private static final Map<String, Group> groups = new ConcurrentHashMap<String, Group>();
	private static final AtomicInteger nextId = new AtomicInteger(0);
	/** user id → (group id → the time up to which that user cleared the group's records) */
	private static final Map<String, Map<String, Long>> cleared = new ConcurrentHashMap<String, Map<String, Long>>();
	/** how many history messages one Chat/GetGroupChatMessage call gives */
	static final int PAGE = 20;

	/** A name's letter as the app's alphabet bars file it ("#", first, for what is no letter), then its pinyin. */
	static String pinyinKey(String name) {
		StringBuilder spelled = new StringBuilder();
		for (char c : name.trim().toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			spelled.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
		}
		String text = spelled.toString().toUpperCase();
		return (!text.isEmpty() && text.charAt(0) >= 'A' && text.charAt(0) <= 'Z' ? "" : "#") + text;
	}

	/** the member ids of a group, owner included; empty for an unknown group */
	public static List<String> members(String groupId) {
		Group group = groupId == null ? null : groups.get(groupId.trim());
		return group == null ? new ArrayList<String>() : snapshot(group.members);
	}

	static void register() {
		PushServer.recipients.put("0200", GroupsApi::othersInGroup);
		PushServer.recipients.put("0201", GroupsApi::othersInGroup);
		PushServer.recipients.put("0210", packet -> listedIds(packet.text.substring(Math.min(24, packet.text.length()))));
		PushServer.recipients.put("0211", packet -> Collections.<String>emptyList());

		ChatServer.route("Chat/GetGroupMemberListByItem", request -> {
			String me = request.get("userid").trim();
			List<Group> found = new ArrayList<Group>();
			if (!request.get("login").isEmpty()) {
				Group group = groups.get(request.get("login").trim());
				if (group == null) {
					return new JSONObject().put("flag", false).put("options", new JSONArray()).toString();
				}
				found.add(group);
			} else {
				for (Group group : new ArrayList<Group>(groups.values())) {
					if (group.members.contains(me)) {
						found.add(group);
					}
				}
				found.sort((a, b) -> Integer.valueOf(a.id).compareTo(Integer.valueOf(b.id)));
			}
			JSONArray options = new JSONArray();
			for (Group group : found) {
				List<JSONObject> users = new ArrayList<JSONObject>();
				for (String id : snapshot(group.members)) {
					Users.User user = Users.byId(id);
					if (user != null) {
						JSONObject info = new JSONObject(user.info.toString());
						info.put("RemarkNick", me.isEmpty() ? "" : FriendsApi.remarkOf(me, id));
						users.add(info);
					}
				}
				// grouped by letter, as the app's member pickers index them: by the name each member
				// shows under (the remark, else the nickname)
				users.sort(Comparator.comparing(info -> pinyinKey(info.optString("RemarkNick").isEmpty()
						? info.optString("NickName") : info.optString("RemarkNick"))));
				options.put(new JSONObject().put("_groupinfo", groupInfo(group)).put("loguserList", new JSONArray(users)));
			}
			return new JSONObject().put("flag", true).put("options", options).toString();
		});
		ChatServer.route("Chat/AddGroupLy", request -> {
			String me = request.get("userid").trim();
			if (Users.byId(me) == null) {
				return new JSONObject().put("flag", false).put("msg", "用户不存在").put("Ids", new JSONArray())
						.put("options", new JSONObject()).toString();
			}
			Group group = new Group(String.valueOf(nextId.incrementAndGet()), me, request.get("nickname"));
			group.members.add(me);
			JSONArray refused = new JSONArray();
			for (String id : ids(request.get("memberIds"))) {
				if (id.equals(me) || Users.byId(id) == null) {
					continue;
				}
				if (FriendsApi.areFriends(me, id)) {
					group.members.add(id);
				} else {
					refused.put(id);
				}
			}
			groups.put(group.id, group);
			return new JSONObject().put("flag", true).put("msg", "").put("Ids", refused)
					.put("options", groupInfo(group)).toString();
		});
		ChatServer.route("Chat/InsertIntoGroupUser", request -> {
			String me = request.get("uid").trim();
			Group group = groups.get(request.get("gid").trim());
			if (group == null || !group.members.contains(me)) {
				return new JSONObject().put("flag", false).put("msg", "群组不存在").put("Ids", new JSONArray()).toString();
			}
			JSONArray refused = new JSONArray();
			for (String id : ids(request.get("memberIds"))) {
				if (group.members.contains(id) || Users.byId(id) == null) {
					continue;
				}
				if (FriendsApi.areFriends(me, id)) {
					group.members.add(id);
				} else {
					refused.put(id);
				}
			}
			return new JSONObject().put("flag", true).put("msg", "").put("Ids", refused).toString();
		});
		ChatServer.route("Chat/EditGroupNameByid", request -> {
			Group group = groups.get(request.get("gid").trim());
			if (group == null) {
				return new JSONObject().put("flag", false).put("msg", "群组不存在").toString();
			}
			group.nickname = request.get("nickname");
			return new JSONObject().put("flag", true).put("msg", "修改成功").toString();
		});
		ChatServer.route("Chat/DeleGroupInfo", request -> {
			Group group = groups.remove(request.get("gid").trim());
			if (group == null) {
				return new JSONObject().put("flag", false).put("options", "群组不存在").toString();
			}
			for (String id : snapshot(group.members)) {
				if (!id.equals(group.owner)) {
					PushServer.send(id, "1211" + PushServer.pad(group.id));
				}
			}
			return new JSONObject().put("flag", true).put("options", "群组已解散").toString();
		});
		ChatServer.route("Chat/OutGroupByUserid", request -> {
			Group group = groups.get(request.get("gid").trim());
			boolean left = group != null && group.members.remove(request.get("uid").trim());
			return new JSONObject().put("flag", left).toString();
		});
		ChatServer.route("Chat/DoGroupUserDeledate", request -> {
			cleared.computeIfAbsent(request.get("uid").trim(), k -> new ConcurrentHashMap<String, Long>())
					.put(request.get("gid").trim(), System.currentTimeMillis());
			return new JSONObject().put("flag", true).toString();
		});
		ChatServer.route("Chat/GetGroupChatMessage", request -> {
			String me = request.get("userid").trim();
			String groupId = request.get("groupid").trim();
			String before = request.get("token").trim();
			Map<String, Long> mine = cleared.get(me);
			long clearedAt = mine == null || mine.get(groupId) == null ? 0 : mine.get(groupId);
			List<JSONObject> history = new ArrayList<JSONObject>();
			for (JSONObject message : ChatApi.groupMessages(groupId)) {
				if (!before.isEmpty() && before.equals(message.optString("Token"))) {
					break;
				}
				if (message.optLong("TimeStmp") > clearedAt) {
					history.add(message);
				}
			}
			JSONArray options = new JSONArray();
			for (JSONObject message : history.subList(Math.max(0, history.size() - PAGE), history.size())) {
				options.put(message);
			}
			return new JSONObject().put("options", options)
					.put("msg", options.length() == 0 ? "没有更多聊天记录" : "").toString();
		});
	}

	private static JSONObject groupInfo(Group group) throws Exception {
		return new JSONObject().put("T_User_id", group.owner).put("login", group.id).put("id", group.id)
				.put("maxPeople", 100).put("nickname", group.nickname).put("remark", "").put("headimg", "")
				.put("signature", "").put("gtype", 0);
	}

	/** 0200/0201: the members of the group named as the second id, but the sender */
	private static List<String> othersInGroup(PushServer.Packet packet) {
		Group group = groups.get(packet.to());
		List<String> targets = group != null ? snapshot(group.members) : new ArrayList<String>();
		targets.remove(packet.from());
		return targets;
	}

	/** the ids in a text such as ",10001,10002" */
	private static List<String> listedIds(String text) {
		return new ArrayList<String>(ids(text));
	}

	private static Set<String> ids(String text) {
		Set<String> ids = new LinkedHashSet<String>();
		for (String id : Arrays.asList(text.split(","))) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private static List<String> snapshot(Set<String> set) {
		synchronized (set) {
			return new ArrayList<String>(set);
		}
	}
}
