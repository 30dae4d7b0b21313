/*
 * Shows the detail screen for one conversation and keeps the shared session list current while it
 * is open. onCreate reads the friend id, group flag and has-data flag from the Intent, then takes
 * the sessions from SessionListManager. It loads the friend's contact into the grid's list, then
 * wires the buttons and the grid; refreshMembers comes last because it needs the grid that
 * bindViews finds. handleMessage works out the direction and target of a JSON message, moves the
 * matching session to the front and saves it.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter.GroupInformationAdapter;
import com.example.yjzh.group.adapter2.GroupMember;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomServiceListDetailInfo extends BaseActivity {
	private GridView memberGrid;
	String friendId;
	private TextView getMessageText;
	private TextView deleteMessageText;
	private TextView deleteLocalMessageText;
	private TextView fileRecordText;
	boolean isGroupChat;
	private TextView intercomText;
	List sessions;
	MessageStore localStore;
	/**
	 * From the isHasData extra; when true, handleMessage does not append messages to the session's
	 * list, but still records each one as the last message and saves the session.
	 */
	private boolean hasData;
	private GroupInformationAdapter memberAdapter;
	/**
	 * Contacts shown in memberGrid; GroupInformationAdapter is built on this list.
	 */
	List items = new ArrayList();
	/**
	 * Matches the literal 5 checked in onActivityResult.
	 */
	private final int requestCode = 5;
	private View.OnClickListener getMessageClick = new ShowPopupClickListener(this);
	private View.OnClickListener deleteMessageClick = new ClearChatRecordDialogListener(this);
	private View.OnClickListener deleteLocalClick = new ClearChatRecordListener(this);
	private View.OnClickListener fileRecordClick = new OpenFileRecordListener(this);
	private View.OnClickListener intercomClick = new CloseDetailListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_service_list_detail_info_layout);
		hasData = getIntent().getBooleanExtra("isHasData", false);
		friendId = getIntent().getStringExtra("friendid");
		isGroupChat = getIntent().getBooleanExtra("isGroupChat", false);
		sessions = SessionListManager.getSessions();
		localStore = new MessageStore(this);
		loadFriendInfo();
		bindViews();
		refreshMembers();
	}

	/**
	 * Adds the contact for friendId from FriendCache as the grid's entry; if the lookup throws,
	 * the exception is printed and the list stays empty.
	 */
	private void loadFriendInfo() {
		try {
			ContactInfo info = FriendCache.findFriend(friendId);
			items.add(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		ImageView left=(ImageView) findViewById(R.id.left_bnt);
		left.setOnClickListener(new FinishClickListener(this));
		getMessageText = (TextView) findViewById(R.id.detail_info_get_message_text);
		getMessageText.setOnClickListener(getMessageClick);

		deleteMessageText = (TextView) findViewById(R.id.detail_info_delete_message_text);
		deleteMessageText.setOnClickListener(deleteMessageClick);

		deleteLocalMessageText = (TextView) findViewById(R.id.detail_info_delete_local_message_text);
		deleteLocalMessageText.setOnClickListener(deleteLocalClick);

		fileRecordText = (TextView) findViewById(R.id.detail_info_file_record_text);
		fileRecordText.setOnClickListener(fileRecordClick);

		intercomText = (TextView) findViewById(R.id.detail_info_intercom_text);
		intercomText.setOnClickListener(intercomClick);

		memberGrid = (GridView) findViewById(R.id.group_gridview);
		// Hides the grid when the conversation is with the signed-in account itself.
		if (TextUtils.equals(friendId, AccountStore.getCurrentAccount().getName())) {
			memberGrid.setVisibility(View.GONE);
		}
		memberGrid.setOnItemClickListener(new MemberItemClickListener(this));
	}

	private void refreshMembers() {
		try {
			// The adapter is created once; later calls only notify it that items changed.
			if (memberAdapter == null) {
				memberAdapter = new GroupInformationAdapter(this, items);
				memberGrid.setAdapter(memberAdapter);
			} else {
				memberAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request code 5 closes the screen; every result is still passed on
		// to the base class.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5:
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Files a pushed message into this conversation's session, deciding direction by comparing
	 * UserID with friendId. With friendId "42", UserID "42" and FriendID "7", the message is
	 * incoming and the target is 42. With UserID "7" and FriendID "42", it is marked as sent by me
	 * and the target becomes 42. When friendId is the signed-in account, the message counts as
	 * mine with friendId as the target.
	 */
	final void handleMessage(JSONObject obj) {
		try {
			String senderId = obj.getString("UserID");
			String messageType = obj.getString("Type");
			String content = obj.getString("StrText");
			String codename = obj.getString("Length");
			String messageId = obj.getString("ServerDate");
			String targetId = obj.getString("UserID");
			String recipientId = obj.getString("FriendID");
			String dataPath = "";
			if (obj.has("yuantu")) {
				dataPath = obj.getString("yuantu");
			}
			long timestamp = obj.getLong("TimeStmp");
			boolean sentByMe = true;
			if (friendId.equals(targetId)) {
				sentByMe = false;
			} else {
				targetId = recipientId;
			}
			if (friendId.equals(AccountStore.getCurrentAccount().getName())) {
				sentByMe = true;
				targetId = friendId;
			}
			ChatSession target = null;
			int i1=0;
			// The matching session is taken out and reinserted at index 0, or a new one is made
			// for isGroupChat. A non-numeric target id throws here, and the catch drops the
			// message.
			while (i1 < sessions.size()) {
				ChatSession chatSession = (ChatSession) sessions.get(i1);
				if (chatSession.matches(Integer.valueOf(targetId), isGroupChat)) {
					target = chatSession;
					sessions.remove(i1);
					break;
				}
				++i1;
			}
			if (target == null) {
				target = new ChatSession(isGroupChat);
			}
			if (sessions.size() > 0) {
				sessions.add(0, target);
			} else {
				sessions.add(target);
			}
			if (isGroupChat) {
				GroupMember groupMember = GroupCache.findGroupById(targetId);
				if (groupMember != null) {
					target.setDraft(groupMember.getAvatarUrl());
					target.setDraftSource(groupMember.getAvatarPath());
					target.setTitle(groupMember.getName());
				}
			} else {
				ContactInfo contactInfo = FriendCache.findFriend(targetId);
				if (contactInfo != null) {
					target.setDraft(contactInfo.getRemark());
					target.setDraftSource(contactInfo.getEmail());
					target.setTitle(contactInfo.getDisplayName());
				}
			}
			target.setTargetId(Integer.valueOf(targetId));
			target.increaseUnread();
			List list = target.getMessages();
			// An empty list is replaced by a new one before the message is appended.
			if (list == null || list.size() == 0) {
				list = new ArrayList();
			}
			CustomServiceMessage msg = new CustomServiceMessage();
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
			// This runs while sentByMe still holds the constructor's false, so setSendState stores
			// 3, which matches the requested value anyway.
			msg.setSendState(3);
			msg.setSenderId(senderId);
			msg.setMessageId(messageId);
			msg.setTimestamp(timestamp);
			msg.setSentByMe(sentByMe);
			if (isGroupChat) {
				// The group must be in GroupCache here; otherwise findMember is called on null,
				// and the catch drops the message without saving it.
				GroupMember groupMember = GroupCache.findGroupById(targetId);
				ContactInfo memberInfo = groupMember.findMember(senderId);
				if (memberInfo != null) {
					msg.setTitle(memberInfo.getRemark());
					msg.setDataPath(memberInfo.getEmail());
				}
			} else {
				msg.setTitle(target.getDraft());
				msg.setDataPath(target.getDraftSource());
			}
			msg.setToken(obj.getString("Token"));
			// With hasData set, the message is not appended, yet it still becomes the last message
			// and the session is saved.
			if (!hasData) {
				list.add(msg);
			}
			target.setMessages(list);
			target.setLastMessage(msg);
			localStore.saveMessage(target);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
