package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): the company directory, a tree of departments whose members
 * are users of Users. Each entry is kept under the keys Chat/GetContactInfo gives: a department
 * has t_U_User_id 0 and its own id as the tree id of what lies under it; the top level lies under
 * ROOT. Every change moves the timestamp that Home/GetContactUpTimestamp answers, so the app
 * reloads its cached copy.
 */
public class ContactsApi {
	/** the tree id of the directory's top level */
	public static final String ROOT = "0";

	private static final List<JSONObject> entries = new CopyOnWriteArrayList<JSONObject>();
	private static final AtomicInteger nextId = new AtomicInteger(100);
	private static volatile long updated = System.currentTimeMillis();

	/** Adds a department under parentId (ROOT for the top level) and returns its id. */
	public static String addDepartment(String parentId, String name) {
		try {
			String id = String.valueOf(nextId.incrementAndGet());
			entries.add(entry(id, parentId, 0).put("department", name).put("company", companyOf(parentId, name)));
			touch();
			return id;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Puts a user into a department, with the job, fixed line and mail the directory shows. */
	public static void addMember(String departmentId, Users.User user, String position, String tel, String mail) {
		try {
			JSONObject department = find(departmentId);
			entries.add(entry(String.valueOf(nextId.incrementAndGet()), departmentId, Integer.parseInt(user.id))
					.put("department", department.getString("department"))
					.put("company", department.getString("company")).put("nickname", user.get("NickName"))
					.put("phone", user.login).put("position", position).put("tel", tel).put("mail", mail)
					.put("img", user.get("HeadImg")));
			touch();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** a copy of the directory entry with this id, or null */
	static JSONObject contact(String id) {
		try {
			for (JSONObject entry : entries) {
				if (entry.getString("id").equals(id == null ? "" : id.trim())) {
					return new JSONObject(entry.toString());
				}
			}
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void register() {
		ChatServer.route("Home/GetContactUpTimestamp", request -> String.valueOf(updated));
		ChatServer.route("Chat/GetContactInfo", request -> {
			JSONArray list = new JSONArray();
			for (JSONObject entry : entries) {
				JSONObject copy = new JSONObject(entry.toString());
				if (entry.getInt("t_U_User_id") == 0) {
					copy.put("con", membersUnder(entry.getString("id")));
				}
				list.put(copy);
			}
			return new JSONObject().put("list", list).toString();
		});
		ChatServer.route("Admin/GetContactMemberInfoList", ContactsApi::members);
		ChatServer.route("Admin/SelectContactMemberInfo", ContactsApi::members);
	}

	/** {option: the members whose name holds the nick, all for an empty one} */
	private static String members(Request request) throws Exception {
		String nick = request.get("nick").trim();
		JSONArray option = new JSONArray();
		for (JSONObject entry : entries) {
			int userId = entry.getInt("t_U_User_id");
			if (userId == 0 || !entry.getString("nickname").contains(nick)) {
				continue;
			}
			Users.User user = Users.byId(String.valueOf(userId));
			option.put(new JSONObject().put("companyname", entry.getString("company"))
					.put("department", entry.getString("department")).put("tele", entry.getString("tel"))
					.put("id", entry.getString("id")).put("mail", entry.getString("mail"))
					.put("nickname", entry.getString("nickname")).put("mobilephone", entry.getString("phone"))
					.put("pos", entry.getString("position")).put("headimg", entry.getString("img"))
					.put("UserId", userId).put("con", user == null ? 0 : user.info.optInt("con")));
		}
		return new JSONObject().put("option", option).toString();
	}

	private static JSONObject entry(String id, String treeId, int userId) throws Exception {
		return new JSONObject().put("id", id).put("company", "").put("con", 0).put("department", "").put("tel", "")
				.put("letter", "").put("mail", "").put("nickname", "").put("phone", "").put("position", "")
				.put("remark", "").put("seq", entries.size()).put("img", "")
				.put("subdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("t_U_Contacts_Tree_id", treeId).put("t_U_User_id", userId);
	}

	/** the name of the top-level department above parentId (name itself at the top level) */
	private static String companyOf(String parentId, String name) throws Exception {
		return ROOT.equals(parentId) ? name : find(parentId).getString("company");
	}

	/** how many members the department and the departments under it hold */
	private static int membersUnder(String departmentId) throws Exception {
		int count = 0;
		for (JSONObject entry : new ArrayList<JSONObject>(entries)) {
			if (entry.getString("t_U_Contacts_Tree_id").equals(departmentId)) {
				count += entry.getInt("t_U_User_id") == 0 ? membersUnder(entry.getString("id")) : 1;
			}
		}
		return count;
	}

	private static JSONObject find(String id) throws Exception {
		for (JSONObject entry : entries) {
			if (entry.getString("id").equals(id)) {
				return entry;
			}
		}
		throw new IllegalArgumentException("no directory entry " + id);
	}

	/** a later change always gets a later timestamp, even within one millisecond */
	private static synchronized void touch() {
		updated = Math.max(updated + 1, System.currentTimeMillis());
	}
}
