/*
 * Shows the conversation list: a ListView of chat sessions, filled with names and avatars from the
 * friend and group caches and updated as push events arrive. The constructor inflates the layouts,
 * then init loads recent chats from MessageStore and hands them to SessionListManager. refresh
 * later reads the sessions back from SessionListManager, adds the group assistant entry, fills in
 * display details, sorts and redraws. handleMessage moves the matching session to the front,
 * appends the message and saves it. handleNotice either flags a cache for reload or starts a
 * history load on a new thread.
 */
package com.example.yjzh.customserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.group.assistant.GroupAssistantMessage;
import com.example.yjzh.group.assistant.GroupAssistantStorage;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.PushService;
import com.example.yjzh.push.SocketProtocol;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class CustomServiceList extends View {
	Context context;
	String userId;
	/**
	 * Current conversation list, replaced by init and refresh and reordered in place by
	 * handleMessage and updateAdapter; SessionAdapter receives the list held when it is first
	 * created, and later calls only notify it.
	 */
	List sessions = new ArrayList();
	/**
	 * Tracks whether headerView is attached, so setHeaderVisible never adds or removes it twice.
	 */
	boolean headerShown = false;
	/**
	 * Set when the SyncMessagesTask thread starts; while it is true, repeated refresh calls do not
	 * start another thread.
	 */
	boolean syncStarted = false;
	MessageStore localStore;
	private SessionAdapter adapter;
	private View headerView;
	/**
	 * Orders sessions in updateAdapter before the adapter is notified.
	 */
	Comparator timeComparator = new ConversationComparator(this);
	Comparator nameComparator = new MessageComparator(this);
	public Handler handler = new RefreshHandler(this);
	private ListView listView;
	/**
	 * Static, so one callback is shared by every instance; while it is null, nobody is told of
	 * name changes or added messages.
	 */
	public static RefreshCallback listener = null;
	public View view;
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new CustomServiceItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
	/**
	 * Registered with PushService in init; unregisterPushCallback must be called to detach it.
	 */
	private MessageListener pushCallback = new CustomServiceMessageListener(this);
	View.OnClickListener clickListener = new NoOpClickListener(this);

	public CustomServiceList(Context context2) {
		super(context2);
		context = context2;
		// Both layouts are inflated before init because init looks up the ListView inside view;
		// headerView stays detached until setHeaderVisible(true).
		view = LayoutInflater.from(context).inflate(R.layout.custom_service_list_layout, null);
		headerView = LayoutInflater.from(context).inflate(R.layout.custom_list_error_net_head, null);
		localStore = new MessageStore(context);
		init();
	}


	private void init() {
		// Reads the current account, so an account must be signed in before this view is built.
		userId = AccountStore.getCurrentAccount().getName();
		listView = (ListView) view.findViewById(R.id.custom_service_listView);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		PushService.addListener(pushCallback);
		MessageStore store = new MessageStore(context);
		// Stored recent chats become the starting list and are published to SessionListManager,
		// which refresh reads from later.
		sessions = store.listRecentChats();
		SessionListManager.setSessions(sessions);
	}

	/**
	 * Keeps one type-2 session for the group assistant, previewing its newest stored message.
	 * Nothing happens when SessionListManager has no sessions or the assistant has no messages. An
	 * existing type-2 session is updated in place; otherwise a new one is appended to sessions.
	 */
	private void addAssistantSession() {
		boolean existing = false;
		List list = SessionListManager.getSessions();
		if (list == null || list.size() == 0) {
			return;
		}
		ChatSession chatSession = new ChatSession(false);
		for (int i = 0; i < list.size(); i++) {
			if (((ChatSession) list.get(i)).getType() == 2) {
				chatSession = (ChatSession) list.get(i);
				existing = true;
				break;
			}
		}
		List messages = GroupAssistantStorage.getMessages();
		if (messages == null || messages.size() == 0) {
			return;
		}
		// The last stored message is taken as the newest, and its date serves as the preview's
		// message id.
		GroupAssistantMessage msg = (GroupAssistantMessage) messages.get(messages.size() - 1);
		chatSession.setType(2);
		chatSession.setTitle("群发助手");
		// The preview replaces any earlier message list, so the assistant session always holds
		// exactly one message.
		List rt = new ArrayList();
		CustomServiceMessage csMsg = new CustomServiceMessage();
		csMsg.setMessageId(msg.getDate());
		// A local image path gives type 2, otherwise a local voice path gives type 3, otherwise
		// type 1 with the content as the name, so only type 1 previews carry words.
		if (!TextUtils.isEmpty(msg.getLocalImageUrl())) {
			csMsg.setMessageType(2);
		} else if (!TextUtils.isEmpty(msg.getLocalVoiceUrl())) {
			csMsg.setMessageType(3);
		} else {
			csMsg.setMessageType(1);
			csMsg.setName(msg.getContent());
		}
		rt.add(csMsg);
		chatSession.setMessages(rt);
		if (!existing) {
			sessions.add(chatSession);
		}
	}

	/**
	 * Rebuilds the list from SessionListManager and redraws it. With removeAll set, invalid groups
	 * are removed, every session's names and avatars are reloaded, and the listener gets a name
	 * change with an empty name. The sync thread starts only when neither cache flag is set, so a
	 * notice that flagged a missing friend or group holds syncing back.
	 */
	public synchronized void refresh(boolean removeAll) {
		sessions = SessionListManager.getSessions();
		addAssistantSession();
		fillSessionDetails(removeAll);
		if (removeAll && listener != null) {
			listener.onNameChanged("");
		}
		updateAdapter();
		if (SessionListManager.enabled && !FriendCache.needRefresh && !GroupCache.loadPending) {
			startSyncThread();
		}
	}

	public void setHeaderVisible(boolean visible) {
		try {
			if (headerShown != visible) {
				headerShown = visible;
				if (visible) {
					listView.addHeaderView(headerView);
				} else {
					listView.removeHeaderView(headerView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies display data from FriendCache and GroupCache onto sessions and their messages. A
	 * session is only looked up again if its draft or draft source is empty, or if removeAll is
	 * set. For groups, draft gets the avatar URL and draft source the avatar path, and each
	 * message gets its sender's remark and email. For friends, draft gets the remark and draft
	 * source the email, which every message then copies. An exception stops the loop for all
	 * remaining sessions.
	 */
	private void fillSessionDetails(boolean removeAll) {
		try {
			if (removeAll) {
				SessionListManager.removeInvalidGroups(context);
			}
			for (int i = 0; i < sessions.size(); ++i) {
				ChatSession chatSession = (ChatSession) sessions.get(i);
				if (TextUtils.isEmpty(chatSession.getDraft())
						|| TextUtils.isEmpty(chatSession.getDraftSource()) || removeAll) {
					if (chatSession.isGroup()) {
						GroupMember developer = GroupCache
								.findGroupById(new StringBuilder(String.valueOf(chatSession.getTargetId())).toString());
						// A group missing from the cache is skipped, and its messages are not
						// touched either.
						if (developer == null) {
							continue;
						}
						chatSession.setTitle(developer.getName());
						chatSession.setDraft(developer.getAvatarUrl());
						chatSession.setDraftSource(developer.getAvatarPath());
						List messages = chatSession.getMessages();
						for (int j = 0; j < messages.size(); ++j) {
							CustomServiceMessage csMessage = (CustomServiceMessage) messages.get(j);
							ContactInfo contactInfo = developer.findMember(csMessage.getSenderId());
							if (contactInfo == null) {
								continue;
							}
							csMessage.setTitle(contactInfo.getRemark());
							csMessage.setDataPath(contactInfo.getEmail());
						}
					} else {
						ContactInfo contactInfo2 = FriendCache
								.findFriend(new StringBuilder(String.valueOf(chatSession.getTargetId())).toString());
						// When the friend is not cached, the session keeps its old values, and the
						// messages below still copy whatever the session holds.
						if (contactInfo2 != null) {
							chatSession.setTitle(contactInfo2.getDisplayName());
							chatSession.setDraft(contactInfo2.getRemark());
							chatSession.setDraftSource(contactInfo2.getEmail());
						}
						List messages = chatSession.getMessages();
						for (int i2 = 0; i2 < messages.size(); ++i2) {
							CustomServiceMessage csMessage = (CustomServiceMessage) messages.get(i2);
							csMessage.setTitle(chatSession.getDraft());
							csMessage.setDataPath(chatSession.getDraftSource());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startSyncThread() {
		if (!syncStarted) {
			syncStarted = true;
			// The task runs on its own thread; this method only keeps it from being started twice.
			new Thread(new SyncMessagesTask(this)).start();
		}
	}

	public void unregisterPushCallback() {
		try {
			PushService.removeListener(pushCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a fixed-width push notice with a user id, group id and timestamp in consecutive
	 * fields at offsets 4, 24 and 44. A notice without a timestamp is ignored. If the friend or
	 * group is not cached, it only sets that cache's reload flag and returns, which also holds
	 * back the sync thread in refresh. Otherwise LoadHistoryTask starts on a new thread with the
	 * group flag, group id and timestamp.
	 */
	@SuppressLint("SimpleDateFormat")
	void handleNotice(String message, String time) {
		try {
			boolean isGroup = true;
			String userId = SocketProtocol.substringTrimmed(message, 4, 20);
			String groupId = SocketProtocol.substringTrimmed(message, 24, 20);
			String timestamp = SocketProtocol.substringTrimmed(message, 44, 32);
			if (TextUtils.isEmpty(timestamp)) {
				return;
			}
			// "1200" marks a group notice
			if (!time.equals("1200")) {
				isGroup = false;
			}
			if (!isGroup && !FriendCache.hasFriend(userId)) {
				FriendCache.needRefresh = true;
				return;
			}
			if (isGroup && GroupCache.findGroupById(groupId) == null) {
				GroupCache.loadPending = true;
				return;
			}
			new Thread(new LoadHistoryTask(this, isGroup, groupId, timestamp)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns one pushed chat message into a CustomServiceMessage and files it under its session.
	 * The session is found by FriendID and the group flag, then removed and reinserted at the
	 * front, or created if missing. It then gets its title and draft fields from the caches, its
	 * target id, and one more unread. A missing required key or a non-integer FriendID throws, and
	 * the catch drops the message.
	 */
	void handleMessage(JSONObject msgJson, boolean isGroup) {
		try {
			String senderId = msgJson.getString("UserID");
			String messageType = msgJson.getString("Type");
			String content = msgJson.getString("StrText");
			String codename = msgJson.getString("Length");
			String messageId = msgJson.getString("ServerDate");
			String recipientId = msgJson.getString("FriendID");
			String dataPath = "";
			if (msgJson.has("yuantu")) {
				dataPath = msgJson.getString("yuantu");
			}
			long timestamp = msgJson.getLong("TimeStmp");
			ChatSession target = null;
			int i = 0;
			while (i < sessions.size()) {
				ChatSession chatSession = (ChatSession) sessions.get(i);
				if (chatSession.matches(Integer.valueOf(recipientId), isGroup)) {
					target = chatSession;
					sessions.remove(i);
					break;
				}
				++i;
			}
			if (target == null) {
				target = new ChatSession(isGroup);
			}
			// Either branch leaves target at the head of the list.
			if (sessions.size() > 0) {
				sessions.add(0, target);
			} else {
				sessions.add(target);
			}
			if (isGroup) {
				GroupMember friendInfo = GroupCache.findGroupById(recipientId);
				if (friendInfo != null) {
					target.setDraft(friendInfo.getAvatarUrl());
					target.setDraftSource(friendInfo.getAvatarPath());
					target.setTitle(friendInfo.getName());
				}
			} else {
				ContactInfo contactInfo = FriendCache.findFriend(recipientId);
				if (contactInfo != null) {
					target.setDraft(contactInfo.getRemark());
					target.setDraftSource(contactInfo.getEmail());
					target.setTitle(contactInfo.getDisplayName());
				}
			}
			target.setTargetId(Integer.valueOf(recipientId).intValue());
			target.increaseUnread();

			List list = target.getMessages();
			if (list == null) {
				list = new ArrayList();
			}
			CustomServiceMessage msg = new CustomServiceMessage();
			// Maps the wire Type code to an internal message type and routes StrText and Length
			// into the fields that type uses; an unlisted code keeps the constructor's type 1 with
			// an empty name.
			if (messageType.equals("5000")) {
				msg.setMessageType(9);
				msg.setName(content);
			} else if (messageType.equals("5001")) {
				msg.setMessageType(10);
				msg.setName(content);
			} else if (messageType.equals("5002")) {
				msg.setMessageType(11);
				msg.setName(content);
			} else if (messageType.equals("0105")) {
				msg.setMessageType(6);
				msg.setName(content);
			} else if (messageType.equals("0100")) {
				msg.setMessageType(1);
				msg.setName(content);
			} else if (messageType.equals("0103")) {
				msg.setMessageType(2);
				msg.setRemoteUrl(content);
				msg.setAudioUrl(dataPath);
			} else if (messageType.equals("0101")) {
				msg.setMessageType(3);
				msg.setThumbUrl(content);
				// Length must parse as an integer here, or the whole message is dropped.
				msg.setProgress(Integer.valueOf(codename));
			} else if (messageType.equals("0104")) {
				msg.setMessageType(4);
				msg.setFileKey(content);
				msg.setFilePath(content);
				msg.setFileLabel(codename);
			} else if (messageType.equals("0102")) {
				msg.setMessageType(5);
				msg.setSourceName(content);
			} else if (messageType.equals("0106")) {
				msg.setMessageType(7);
				msg.setExtraInfo(content);
				// Length holds comma-separated parts: for example "31.2,121.5,Main St,North" gives
				// latitude 31.2, longitude 121.5, description "Main St" and zone "North". With
				// fewer than three parts, the index throws and the message is dropped.
				String[] array = codename.split(",");
				msg.setLatitude(Double.valueOf(array[0]));
				msg.setLongitude(Double.valueOf(array[1]));
				msg.setDescription(array[2]);
				if (array.length > 3) {
					msg.setZoneName(array[3]);
				}
			} else if (messageType.equals("0107")) {
				msg.setMessageType(8);
				msg.setName(content);
				msg.setRemark(codename);
			}
			msg.setSenderId(senderId);
			msg.setMessageId(messageId);
			msg.setTimestamp(timestamp);
			msg.setSentByMe(false);
			if (isGroup) {
				GroupMember groupMember = GroupCache.findGroupById(recipientId);
				// The sender's name and email come from the group's member record; with no cached
				// group or member, the message keeps its empty defaults.
				ContactInfo contactInfo = groupMember == null ? null : groupMember.findMember(senderId);
				if (contactInfo != null) {
					msg.setTitle(contactInfo.getRemark());
					msg.setDataPath(contactInfo.getEmail());
				}
			} else {
				// In a private chat, the title and data path come from the session's draft fields,
				// which were just set to the friend's remark and email if the friend is cached.
				msg.setTitle(target.getDraft());
				msg.setDataPath(target.getDraftSource());
			}
			msg.setToken(msgJson.getString("Token"));
			msg.setShowTime(false);
			list.add(msg);
			target.setMessages(list);
			target.setLastMessage(msg);

			// The session is saved before the listener hears of the new message.
			localStore.saveMessage(target);
			if (listener != null) {
				listener.onMessageAdded(target, msg);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * SessionListManager.restoreTop runs before sorting, then the adapter is created on first use
	 * and only notified after that. Context must be a MainActivity for the unread badge update;
	 * otherwise the cast throws and is caught after the list has already been redrawn.
	 */
	final void updateAdapter() {
		try {
			SessionListManager.restoreTop(context);
			Collections.sort(sessions, timeComparator);
			if (adapter == null) {
				adapter = new SessionAdapter(context, sessions);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			((MainActivity) context).updateUnreadBadge(sessions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
