package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server (see ChatServer): the school's notices, kept in memory. The operator (or a
 * test) publishes one with {@link #publish}; every user gets a 1800 packet naming it, lists the
 * notices with Home/NoticeReadList, reads one as a page, and marks it read. Home/Index is the
 * school page of the main screen's web tab: the notices as links.
 */
public class NoticeApi {

	static class Notice {
		final String id;
		final String title;
		final String content;
		final Date date = new Date();
		final Set<String> readBy = ConcurrentHashMap.newKeySet();

		Notice(String id, String title, String content) {
			this.id = id;
			this.title = title;
			this.content = content;
		}

		String url() {
			return "http://api.chatapp.example/Home/NoticePage?id=" + id;
		}
	}

	static final List<Notice> notices = new CopyOnWriteArrayList<Notice>();
	private static final AtomicInteger nextId = new AtomicInteger(0);

	static void register() {
		ChatServer.route("Home/NoticeReadList", request -> {
			String uid = request.get("uid");
			JSONArray option = new JSONArray();
			for (Notice notice : newestFirst()) {
				option.put(new JSONObject().put("id", notice.id).put("title", notice.title)
						.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(notice.date))
						.put("isread", notice.readBy.contains(uid)).put("pathurl", notice.url()));
			}
			return new JSONObject().put("option", option).toString();
		});
		ChatServer.route("Home/NoticeIsReadInsertDate", request -> {
			Notice notice = find(request.get("ggid"));
			if (notice != null && !request.get("uid").isEmpty()) {
				notice.readBy.add(request.get("uid"));
			}
			return "";
		});
		ChatServer.route("Home/DetailGonggao", request -> {
			Notice notice = find(request.get("gid"));
			return notice == null ? "" : new JSONObject().put("title", notice.title).toString();
		});
		ChatServer.route("Home/NoticePage", request -> {
			Notice notice = find(request.get("id"));
			return notice == null ? null
					: "<html><body><h3>" + escape(notice.title) + "</h3><p>" + escape(notice.content) + "</p></body></html>";
		});
		ChatServer.route("Home/Index", request -> {
			StringBuilder page = new StringBuilder("<html><body><h3>公告</h3><ul>");
			for (Notice notice : newestFirst()) {
				page.append("<li><a href=\"").append(notice.url()).append("\">").append(escape(notice.title))
						.append("</a></li>");
			}
			return page.append("</ul></body></html>").toString();
		});
	}

	/**
	 * Publishes a notice and tells every user with a 1800 packet: two ids, the time (12 digits)
	 * and the notice id. Answers the notice's id.
	 */
	public static String publish(String title, String content) {
		Notice notice = new Notice(String.valueOf(nextId.incrementAndGet()), title, content);
		notices.add(notice);
		String time = new SimpleDateFormat("yyyyMMddHHmm").format(notice.date);
		for (Users.User user : Users.all()) {
			PushServer.send(user.id, "1800" + PushServer.pad("0") + PushServer.pad(user.id) + time + PushServer.pad(notice.id));
		}
		return notice.id;
	}

	private static Notice find(String id) {
		for (Notice notice : notices) {
			if (notice.id.equals(id)) {
				return notice;
			}
		}
		return null;
	}

	private static List<Notice> newestFirst() {
		List<Notice> list = new ArrayList<Notice>(notices);
		java.util.Collections.reverse(list);
		return list;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
