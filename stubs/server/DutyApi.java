/*
 * Keeps approval documents in memory: insert builds an Approval with one Receipt for each listed
 * directory entry that belongs to a user, skips department entries and unknown ids, and refuses
 * the approval when no receipt is left. Approvals and receipts take their ids from one counter
 * whose first value is 501, so a receipt id never equals an approval id. Both lists walk the
 * approvals newest first. Deleting only sets a flag on the sender's or the receiver's side, so the
 * other side's view is unchanged.
 */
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
 * Stand-in server (see ChatServer): duty, the approval documents. A user sends a file (already
 * uploaded to the FileStore) to entries of the company directory (ContactsApi); each receiver
 * gets a record of its own, which it reads, annotates and deletes. The sender sees who has read
 * it and what they wrote. Each side deletes only from its own list.
 */
public class DutyApi {

	/** one approval document as its sender sent it */
	static class Approval {
		final String id;
		final String senderId;
		final String name;
		final String url;
		final String length;
		final String date;
		final List<Receipt> receipts = new CopyOnWriteArrayList<Receipt>();
		volatile boolean deletedBySender;

		Approval(String id, String senderId, String name, String url, String length) {
			this.id = id;
			this.senderId = senderId;
			this.name = name;
			this.url = url;
			this.length = length;
			this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		}
	}

	/** one receiver's copy of an approval */
	static class Receipt {
		final String id;
		final Approval approval;
		/** the directory entry it was sent to, and that entry's user */
		final JSONObject contact;
		final String userId;
		volatile boolean read;
		volatile String annotation = "";
		volatile boolean deletedByReceiver;

		Receipt(String id, Approval approval, JSONObject contact) throws Exception {
			this.id = id;
			this.approval = approval;
			this.contact = contact;
			this.userId = String.valueOf(contact.getInt("t_U_User_id"));
		}
	}

	static final List<Approval> approvals = new CopyOnWriteArrayList<Approval>();
	private static final AtomicInteger nextId = new AtomicInteger(500);

	static void register() {
		ChatServer.route("Chat/InsertApprovalsInfo", DutyApi::insert);
		ChatServer.route("Chat/SelectUsSubmitApprovalInfoList", request -> {
			JSONArray list = new JSONArray();
			for (Approval approval : newestFirst()) {
				if (approval.senderId.equals(request.get("userid").trim()) && !approval.deletedBySender) {
					list.put(model(approval));
				}
			}
			return new JSONObject().put("list", list).toString();
		});
		ChatServer.route("Chat/SelectUsCheckApprovalInfoList", request -> {
			JSONArray list = new JSONArray();
			for (Approval approval : newestFirst()) {
				for (Receipt receipt : approval.receipts) {
					if (receipt.userId.equals(request.get("userid").trim()) && !receipt.deletedByReceiver) {
						Users.User sender = Users.byId(approval.senderId);
						list.put(new JSONObject().put("date", approval.date).put("id", receipt.id)
								.put("name", approval.name).put("url", approval.url).put("length", approval.length)
								.put("nickname", sender == null ? "" : sender.get("NickName"))
								.put("annotation", receipt.annotation).put("isread", receipt.read ? "1" : "0"));
					}
				}
			}
			return new JSONObject().put("list", list).toString();
		});
		ChatServer.route("Chat/UpdateCheckApprovalIsRead", request -> {
			Receipt receipt = receipt(request.get("aid"));
			if (receipt == null) {
				return AccountsApi.result(false, "公文不存在");
			}
			receipt.read = "1".equals(request.get("isRead"));
			return AccountsApi.result(true, "");
		});
		ChatServer.route("Chat/UpdateCheckApprovalAnnotation", request -> {
			Receipt receipt = receipt(request.get("aid"));
			if (receipt == null) {
				return AccountsApi.result(false, "公文不存在");
			}
			receipt.annotation = request.get("ann");
			return AccountsApi.result(true, "批注成功");
		});
		ChatServer.route("Chat/DelectUsSubmitApprovalInfo", request -> {
			Receipt receipt = receipt(request.get("aid"));
			if (receipt == null || !receipt.userId.equals(request.get("userid").trim())) {
				return AccountsApi.result(false, "公文不存在");
			}
			receipt.deletedByReceiver = true;
			return AccountsApi.result(true, "删除成功");
		});
		ChatServer.route("Chat/DelectSubmitApproval", request -> {
			for (Approval approval : approvals) {
				if (approval.id.equals(request.get("aid").trim())) {
					approval.deletedBySender = true;
					return AccountsApi.result(true, "删除成功");
				}
			}
			return AccountsApi.result(false, "公文不存在");
		});
	}

	/** {flag, model: the approval as the sent list shows it} */
	private static String insert(Request request) throws Exception {
		Users.User sender = Users.byId(request.get("uid"));
		if (sender == null || request.get("url").isEmpty()) {
			return new JSONObject().put("flag", false).put("msg", "提交失败").toString();
		}
		Approval approval = new Approval(String.valueOf(nextId.incrementAndGet()), sender.id, request.get("name"),
				request.get("url"), request.get("length"));
		for (String contactId : request.get("ContactIds").split(",")) {
			JSONObject contact = ContactsApi.contact(contactId.trim());
			if (contact != null && contact.getInt("t_U_User_id") != 0) {
				approval.receipts.add(new Receipt(String.valueOf(nextId.incrementAndGet()), approval, contact));
			}
		}
		if (approval.receipts.isEmpty()) {
			return new JSONObject().put("flag", false).put("msg", "请选择联系人").toString();
		}
		approvals.add(approval);
		return new JSONObject().put("flag", true).put("msg", "提交成功").put("model", model(approval)).toString();
	}

	private static JSONObject model(Approval approval) throws Exception {
		Users.User sender = Users.byId(approval.senderId);
		JSONArray receivers = new JSONArray();
		for (Receipt receipt : approval.receipts) {
			receivers.put(new JSONObject().put("company", receipt.contact.getString("company"))
					.put("department", receipt.contact.getString("department")).put("id", receipt.id)
					.put("contactNickName", receipt.contact.getString("nickname"))
					.put("annotation", receipt.annotation).put("isread", receipt.read ? "1" : "0")
					.put("t_contact_id", receipt.contact.getString("id")));
		}
		return new JSONObject().put("date", approval.date).put("id", approval.id).put("name", approval.name)
				.put("url", approval.url).put("submitUserid", approval.senderId)
				.put("userNickName", sender == null ? "" : sender.get("NickName")).put("length", approval.length)
				.put("suserList", receivers);
	}

	private static Receipt receipt(String id) {
		for (Approval approval : approvals) {
			for (Receipt receipt : approval.receipts) {
				if (receipt.id.equals(id.trim())) {
					return receipt;
				}
			}
		}
		return null;
	}

	private static List<Approval> newestFirst() {
		List<Approval> list = new ArrayList<Approval>(approvals);
		java.util.Collections.reverse(list);
		return list;
	}
}
