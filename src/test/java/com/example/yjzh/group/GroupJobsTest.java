/*
 * Robolectric tests that drive the app's group features against an in-process server replacement:
 * the logged-in user acts through real activities, and the other users act through raw API calls
 * and, when wrapped in a Peer, wait for pushes on their own sockets. The static helpers build the
 * shared setup. They make friendships and groups on the server before the app logs in, open the
 * group info screen from a refreshed GroupCache, pick friends in the select list and fill password
 * dialogs. They also read back the last started intent, the messages stored on the phone or the
 * server's last group message. The group and its members must exist on the server before login or
 * before info() runs, because the app only learns of them by fetching.
 */
package com.example.yjzh.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.customserver.filerecord.FileRecordActivity;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.friend.FriendPersinalInformation;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.group.assistant.GroupAssistantListActivity;
import com.example.yjzh.group.assistant.GroupAssistantMessage;
import com.example.yjzh.group.assistant.GroupAssistantSelectListActivity;
import com.example.yjzh.group.assistant.GroupAssistantSendActivity;
import com.example.yjzh.group.assistant.GroupAssistantStorage;
import com.example.yjzh.push.PushService;
import com.taihe.school.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ChatApi;
import server.GroupsApi;
import server.PushServer;
import server.Users;

/**
 * The group jobs between users of the server replacement: the logged-in user works through
 * the app, the others through the server's API and their push sockets.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
	/**
	 * Sends the path through the app's own ServerClient and returns the raw response body; callers
	 * either search it with contains or parse it as JSON.
	 */
	private static String api(String path) {
		return ServerClient.fetchApiRaw(path);
	}

	/**
	 * Two friend applications are sent, one from each side; afterwards the tests count each user
	 * as a friend of the other, as when friendsTab waits for two friends after two befriend calls.
	 */
	private static void befriend(Users.User a, Users.User b) {
		api("Admin/ApplyFriend?userid=" + a.id + "&friendid=" + b.id);
		api("Admin/ApplyFriend?userid=" + b.id + "&friendid=" + a.id);
	}

	/** a group the owner makes with friends of the owner, as the app's create call does */
	private static String group(Users.User owner, Users.User... others) throws Exception {
		// The owner's id leads the list, so group(me, bob) sends memberIds "meId,bobId"; the
		// server's member order in the assertions follows this order.
		String ids = owner.id;
		for (Users.User other : others) {
			// Each member is made a friend of the owner before being added, matching the
			// create-from-friends flow the app uses.
			befriend(owner, other);
			ids += "," + other.id;
		}
		// The new group's id is read from options.id of the reply; the nickname is always "Class",
		// which the info screen and group list tests assert.
		return new JSONObject(api("Chat/AddGroupLy?userid=" + owner.id + "&nickname=Class&memberIds=" + ids))
				.getJSONObject("options").getString("id");
	}

	/**
	 * withPush chooses the login that also connects the push socket; tests that only check screens
	 * or server state pass false.
	 */
	private static MainActivity login(Users.User user, boolean withPush) {
		return withPush ? TestSupport.loginWithPush(user) : TestSupport.login(user);
	}

	/** the friends tab's list, once it holds the friends */
	private static ListView friendsTab(MainActivity main, int friends) {
		main.findViewById(R.id.main_tab_friend).performClick();
		// The tab's list is only usable once FriendCache holds exactly the expected number of
		// friends, so the wait compares the size with the given count.
		TestSupport.waitFor("the friends", () -> FriendCache.getFriends().size() == friends);
		// The friends tab is the second child of main_content; the contact list is looked up
		// inside that child view.
		return (ListView) ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(1).findViewById(R.id.contact_list);
	}

	/** the group's info screen, opened as the chat screen opens it */
	private static GroupInformationActivity info(String groupId) {
		// Refreshes the cache from the server and waits until the group shows up, since the fetch
		// may finish later than the call returns.
		GroupCache.fetchGroupList(null);
		TestSupport.waitFor("the group list", () -> GroupCache.findGroupById(groupId) != null);
		// The info screen reads its group from the static currentGroup field, so it must be set
		// before the activity is built; setup() then runs it through create, start and resume.
		GroupInformationActivity.currentGroup = GroupCache.findGroupById(groupId);
		return Robolectric.buildActivity(GroupInformationActivity.class).setup().get();
	}

	private static GroupSelectListActivity picked(GroupSelectListActivity picker, Users.User... users) {
		// selectAdapter is set once the picker has loaded the friends, and picker.friends is only
		// read after that.
		TestSupport.waitFor("the friends to pick from", () -> picker.selectAdapter != null);
		for (Users.User user : users) {
			for (int i = 0; i < picker.friends.size(); i++) {
				// Rows are matched by ContactInfo name against the user id, which is what the name
				// holds for these users; a user with no matching row is skipped without error.
				if (((ContactInfo) picker.friends.get(i)).getName().equals(user.id)) {
					picker.contactList.performItemClick(null, i, i);
				}
			}
		}
		return picker;
	}

	/**
	 * Fills the latest dialog's text field with the test password and presses its left button; a
	 * password dialog must already be showing.
	 */
	private static void enterPassword() {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).setText(TestSupport.PASSWORD);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
	}

	/** the last screen the activity opened */
	private static Intent lastStarted(Activity activity) {
		// Drains the shadow's queue of started activities and keeps the newest, so later calls
		// only see starts made after this one; returns null when nothing was started.
		Intent intent;
		Intent last = null;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			last = intent;
		}
		return last;
	}

	/** the group's messages kept on the phone */
	private static int stored(Activity activity, String groupId) {
		// Sums the message counts of every chat session MessageStore lists for the group, so two
		// sessions holding 1 and 1 messages give 2.
		int count = 0;
		for (Object session : new MessageStore(activity).listChat(groupId, true)) {
			count += ((ChatSession) session).getMessages().size();
		}
		return count;
	}

	/**
	 * The server's group messages are read in stored order and the last one is returned; an empty
	 * list makes get(-1) fail.
	 */
	private static JSONObject lastMessage(String groupId) {
		List<JSONObject> messages = ChatApi.groupMessages(groupId);
		return messages.get(messages.size() - 1);
	}

	/**
	 * Creates a group from two friends through the friends tab, then checks the chat screen that
	 * opens, the server's member list, the peers' pushes and delivery of a first message.
	 */
	@Test
	public void aGroupMadeFromFriendsReachesAllThreeAndCarriesTheirMessages() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		TestSupport.Peer carl = new TestSupport.Peer(TestSupport.newUser("Carl"));
		befriend(me, bob.user);
		befriend(me, carl.user);
		ListView friends = friendsTab(login(me, true), 2);

		// This row of the friends tab opens the group picker, which TestSupport.follow picks up
		// next.
		friends.findViewById(R.id.relativelayout_yjxx).performClick();
		GroupSelectListActivity picker = picked(TestSupport.follow(GroupSelectListActivity.class), bob.user);
		TextView confirm = (TextView) picker.findViewById(R.id.group_select_confirm_textview);
		// With only one friend picked the confirm button stays disabled; after the second pick its
		// label carries the count, "确定(2)".
		assertFalse(confirm.isEnabled());
		picked(picker, carl.user);
		assertEquals("确定(2)", confirm.getText().toString());
		confirm.performClick();
		TestSupport.waitFor("the picker to close", picker::isFinishing);

		// The new group is the first entry in GroupCache once the picker has closed.
		GroupMember group = GroupCache.getGroups().get(0);
		Intent chat = lastStarted(picker);
		assertEquals(CustomServiceListDetail.class.getName(), chat.getComponent().getClassName());
		// The chat screen gets the group id as the int extra "userid", so the id must parse as an
		// integer.
		assertEquals(Integer.parseInt(group.getUserId()), chat.getIntExtra("userid", 0));
		// The server lists the owner first and the picked friends after, in pick order.
		assertEquals(Arrays.asList(me.id, bob.user.id, carl.user.id), GroupsApi.members(group.getUserId()));
		// Both peers wait for the 1210 push before checking the server, so the group has reached
		// each of them.
		bob.await("1210");
		carl.await("1210");
		assertTrue(api("Chat/GetGroupMemberListByItem?userid=" + carl.user.id).contains("\"id\":\"" + group.getUserId() + "\""));

		// The message goes out over the push service to the group's joined ids; the peer's 1200
		// push begins with the padded sender id followed by the padded group id.
		PushService.sendSimpleCommand("0100", me.id, group.getUserId(), "hello", "", group.getJoinedIds());
		assertTrue(bob.await("1200").startsWith("1200" + PushServer.pad(me.id) + PushServer.pad(group.getUserId())));
		carl.await("1200");
		// The server also stores the text, so the group's last message carries StrText "hello".
		assertEquals("hello", lastMessage(group.getUserId()).getString("StrText"));
	}

	/**
	 * Starts the picker as a one-to-one chat does and picks a friend who has meanwhile dropped the
	 * user; that friend is left out and a notice names them.
	 */
	@Test
	public void aGroupFromAOneToOneChatLeavesOutWhoeverDroppedTheUserAndSaysSo() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		Users.User bob = TestSupport.newUser("Bob");
		Users.User carl = TestSupport.newUser("Carl");
		befriend(me, bob);
		befriend(me, carl);
		friendsTab(login(me, true), 2);
		// The deletion comes after the app has loaded both friends, so the picker still offers
		// carl while the server no longer counts him as a friend.
		api("Admin/DelFriend?userid=" + carl.id + "&friendid=" + me.id);

		Intent fromChat = new Intent(RuntimeEnvironment.getApplication(), GroupSelectListActivity.class)
				.putExtra("singleChatAddFriend", true).putExtra("singleChatFriendID", bob.id);
		// Both users are picked and the label counts two, yet only bob joins on the server.
		GroupSelectListActivity picker = picked(Robolectric.buildActivity(GroupSelectListActivity.class, fromChat).setup().get(), bob, carl);
		assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.group_select_confirm_textview)).getText().toString());
		picker.findViewById(R.id.group_select_confirm_textview).performClick();
		TestSupport.waitFor("the picker to close", picker::isFinishing);

		GroupMember group = GroupCache.getGroups().get(0);
		assertEquals(Arrays.asList(me.id, bob.id), GroupsApi.members(group.getUserId()));
		// The local group agrees with the server: two members, the user and bob.
		assertEquals(2, group.getMembers().size());
		ChatSession session = (ChatSession) SessionListManager.getSessions().get(0);
		CustomServiceMessage notice = (CustomServiceMessage) session.getLastMessage();
		// The newest session's last message is a type-6 notice whose name text contains the
		// dropped friend's name.
		assertEquals(6, notice.getMessageType());
		assertTrue(notice.getName().contains("Carl"));
	}

	/**
	 * Adds a member from the info screen's grid and checks the grid, the server's members and the
	 * invite message the group receives.
	 */
	@Test
	public void addingAMemberTellsTheGroupWithAnInvite() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		Users.User dan = TestSupport.newUser("Dan");
		String groupId = group(me, bob.user);
		befriend(me, dan);
		friendsTab(login(me, true), 2);

		GroupInformationActivity info = info(groupId);
		GridView grid = (GridView) info.findViewById(R.id.group_gridview);
		// The grid shows one cell per member plus one more: two members give three cells.
		assertEquals(3, grid.getAdapter().getCount());
		// Position 2 is the cell after the two members, which opens the picker.
		grid.performItemClick(null, 2, 2);
		GroupSelectListActivity picker = picked(TestSupport.follow(GroupSelectListActivity.class), bob.user, dan);
		// Bob is already a member, and the label counts only the one new pick, "确定(1)".
		assertEquals("确定(1)", ((TextView) picker.findViewById(R.id.group_select_confirm_textview)).getText().toString());
		picker.findViewById(R.id.group_select_confirm_textview).performClick();
		TestSupport.waitFor("the picker to close", picker::isFinishing);
		// Robolectric does not return the picker's result to the info screen by itself, so it is
		// delivered here by hand with RESULT_OK.
		shadowOf(info).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);

		// After the result the grid has grown by one cell, three members plus the extra cell.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(Arrays.asList(me.id, bob.user.id, dan.id), GroupsApi.members(groupId));
		bob.await("1210");
		bob.await("1200");
		// The server's last group message has type 0105, and its text ends with the invite naming
		// the added member.
		assertEquals("0105", lastMessage(groupId).getString("Type"));
		assertTrue(lastMessage(groupId).getString("StrText").endsWith("邀请Dan加入群聊"));
	}

	/**
	 * Checks the info screen's labels and member grid for the group's owner, then a tap that opens
	 * a member's profile and a long press that returns a mention.
	 */
	@Test
	public void theInfoScreenShowsTheGroupOpensAProfileAndMentionsAMember() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		Users.User bob = TestSupport.newUser("Bob");
		String groupId = group(me, bob, TestSupport.newUser("Carl"));
		login(me, false);

		GroupInformationActivity info = info(groupId);
		assertEquals("Class", ((TextView) info.findViewById(R.id.group_info_nickname_textview)).getText().toString());
		// The title carries the member count, three here; the owner sees the dismiss label "解散本群".
		assertEquals("群聊信息(3)", ((TextView) info.findViewById(R.id.title_textview)).getText().toString());
		assertEquals("解散本群", ((TextView) info.findViewById(R.id.group_info_delete_textview)).getText().toString());
		GridView grid = (GridView) info.findViewById(R.id.group_gridview);
		// Three members plus the extra cell make four grid cells.
		assertEquals(4, grid.getAdapter().getCount());

		// the members come in letter order: Bob first
		grid.performItemClick(null, 0, 0);
		assertEquals(FriendPersinalInformation.class.getName(), lastStarted(info).getComponent().getClassName());
		// The profile screen reads the static displayedUser, whose name holds bob's id.
		assertEquals(bob.id, FriendPersinalInformation.displayedUser.getName());

		// A long press on a member finishes the info screen with RESULT_OK and returns "@" plus
		// the nickname and a trailing space in the "nickname" extra.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertTrue(info.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertEquals("@Bob ", shadowOf(info).getResultIntent().getStringExtra("nickname"));
	}

	/**
	 * Renames the group through the info screen's editor and checks the new name on screen, on the
	 * server and in the 5000 message bob receives.
	 */
	@Test
	public void aRenameReachesTheMembers() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		String groupId = group(me, bob.user);
		login(me, true);

		GroupInformationActivity info = info(groupId);
		info.findViewById(R.id.group_info_nickname_relativelayout).performClick();
		// The editor is started with the current name, "Class", in its "content" extra.
		Intent edit = lastStarted(info);
		assertEquals("Class", edit.getStringExtra("content"));
		// The editor's answer is delivered by hand as the "result" extra, since no editor activity
		// is run here.
		shadowOf(info).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result", "Study group"));

		TestSupport.waitFor("the new name on screen", () -> "Study group".equals(
				((TextView) info.findViewById(R.id.group_info_nickname_textview)).getText().toString()));
		// Bob's group list on the server already carries the new nickname.
		assertTrue(api("Chat/GetGroupMemberListByItem?userid=" + bob.user.id).contains("\"nickname\":\"Study group\""));
		bob.await("1210");
		bob.await("1200");
		assertEquals("5000", lastMessage(groupId).getString("Type"));
	}

	/**
	 * Fetches the group's history behind a password, then clears it behind the password and checks
	 * it is gone from the phone and from the user's server view, but not from bob's.
	 */
	@Test
	public void theHistoryComesWithThePasswordAndClearingRemovesItOnBothSides() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		Users.User bob = TestSupport.newUser("Bob");
		String groupId = group(me, bob);
		// Both messages are sent to the server directly as bob before the user logs in, so only a
		// history fetch brings them to the phone.
		ServerClient.sendGroupMessage("0100", bob.id, groupId, "one", "");
		ServerClient.sendGroupMessage("0100", bob.id, groupId, "two", "");
		login(me, false);

		GroupInformationActivity info = info(groupId);
		info.findViewById(R.id.group_info_get_message_text).performClick();
		enterPassword();
		TestSupport.waitFor("the history", info::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		// Both server messages are now stored on the phone, counted across its sessions for the
		// group.
		assertEquals(2, stored(info, groupId));

		// The first info screen has finished, so a fresh one is opened for the clearing.
		GroupInformationActivity again = info(groupId);
		again.findViewById(R.id.group_info_delete_message_text).performClick();
		enterPassword();
		TestSupport.waitFor("the clearing", again::isFinishing);
		assertEquals(0, stored(again, groupId));
		// The user's server view is polled until its options list is empty, since the clearing may
		// reach the server after the screen closes.
		TestSupport.waitFor("the server to forget them", () -> api("Chat/GetGroupChatMessage?userid=" + me.id
				+ "&groupid=" + groupId + "&token=").contains("\"options\":[]"));
		// Bob's copy on the server still holds "two", so the clearing only affects the user's
		// side.
		assertTrue(api("Chat/GetGroupChatMessage?userid=" + bob.id + "&groupid=" + groupId + "&token=").contains("two"));
	}

	/**
	 * Checks local clearing, the file record screen and intercom mode, each from a freshly opened
	 * info screen.
	 */
	@Test
	public void localRecordsFileRecordsAndIntercomGoWhereTheySay() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		Users.User bob = TestSupport.newUser("Bob");
		String groupId = group(me, bob);
		ServerClient.sendGroupMessage("0100", bob.id, groupId, "one", "");
		login(me, false);

		GroupInformationActivity info = info(groupId);
		info.findViewById(R.id.group_info_get_message_text).performClick();
		enterPassword();
		TestSupport.waitFor("the history", info::isFinishing);
		GroupInformationActivity local = info(groupId);
		// Local clearing needs no password and finishes at once, removing the phone's copies while
		// the server keeps "one".
		local.findViewById(R.id.group_info_delete_local_message_text).performClick();
		assertTrue(local.isFinishing());
		assertEquals(0, stored(local, groupId));
		assertTrue(api("Chat/GetGroupChatMessage?userid=" + me.id + "&groupid=" + groupId + "&token=").contains("one"));

		GroupInformationActivity files = info(groupId);
		files.findViewById(R.id.group_info_file_record_text).performClick();
		Intent records = lastStarted(files);
		assertEquals(FileRecordActivity.class.getName(), records.getComponent().getClassName());
		// The file record screen gets the group id in its "friendid" extra.
		assertEquals(groupId, records.getStringExtra("friendid"));
		files.findViewById(R.id.detail_info_intercom_text).performClick();
		// Intercom only sets the static intercomMode flag on the chat screen and closes the info
		// screen.
		assertTrue(CustomServiceListDetail.intercomMode);
		assertTrue(files.isFinishing());
	}

	/**
	 * A member who is not the owner quits from the info screen; the server, the cache and the
	 * owner's pushes reflect it.
	 */
	@Test
	public void aMemberLeavesAndTheOthersAreTold() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		// Bob owns the group here, so the user is an ordinary member and the same button reads
		// "退出本群".
		String groupId = group(bob.user, me, TestSupport.newUser("Carl"));
		login(me, true);

		GroupInformationActivity info = info(groupId);
		TextView quit = (TextView) info.findViewById(R.id.group_info_delete_textview);
		assertEquals("退出本群", quit.getText().toString());
		quit.performClick();
		TestSupport.waitFor("the screen to close", info::isFinishing);
		// The screen closes with result code 5 and the group is gone from the server's member list
		// and from GroupCache.
		assertEquals(5, shadowOf(info).getResultCode());
		assertFalse(GroupsApi.members(groupId).contains(me.id));
		assertEquals(null, GroupCache.findGroupById(groupId));
		bob.await("1210");
		bob.await("1200");
		// The owner's last group message on the server has type 5002.
		assertEquals("5002", lastMessage(groupId).getString("Type"));
	}

	/**
	 * The owner dismisses the group: the server empties it, bob gets a 1211 push naming it, and
	 * his group list no longer holds it.
	 */
	@Test
	public void theOwnerDismissesTheGroupAndTheMembersLoseIt() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		String groupId = group(me, bob.user);
		login(me, true);

		GroupInformationActivity info = info(groupId);
		info.findViewById(R.id.group_info_delete_textview).performClick();
		TestSupport.waitFor("the screen to close", info::isFinishing);
		// Dismissal also closes the screen with result code 5, and the server's member list
		// becomes empty.
		assertEquals(5, shadowOf(info).getResultCode());
		assertTrue(GroupsApi.members(groupId).isEmpty());
		// The 1211 push is followed by the padded group id.
		bob.await("1211" + PushServer.pad(groupId));
		assertFalse(api("Chat/GetGroupMemberListByItem?userid=" + bob.user.id).contains("\"id\":\"" + groupId + "\""));
	}

	/**
	 * Opens the group list from the friends tab and checks its one row and the chat intent that a
	 * tap starts.
	 */
	@Test
	public void theGroupListShowsMyGroupsAndOpensTheChat() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		String groupId = group(me, TestSupport.newUser("Bob"), TestSupport.newUser("Carl"));
		ListView friends = friendsTab(login(me, false), 2);

		friends.findViewById(R.id.group_chat_relativeLayout).performClick();
		GroupMainActivity list = TestSupport.follow(GroupMainActivity.class);
		ListView groups = (ListView) list.findViewById(R.id.group_main_list);
		// The adapter is set only after the list loads, so the wait checks for a non-null adapter
		// with one row.
		TestSupport.waitFor("my group", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
		assertEquals("Class", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.name)).getText().toString());
		groups.performItemClick(null, 0, 0);
		Intent chat = lastStarted(list);
		// The chat screen is flagged as a group chat and gets the group id as its int "userid".
		assertTrue(chat.getBooleanExtra("isGroupChat", false));
		assertEquals(Integer.parseInt(groupId), chat.getIntExtra("userid", 0));
	}

	/**
	 * The group assistant sends one text to two chosen friends, keeps it in storage across a
	 * reload, resends and deletes it.
	 */
	@Test
	public void theAssistantSendsToEachChosenFriendAndKeepsItAcrossARestart() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		TestSupport.Peer carl = new TestSupport.Peer(TestSupport.newUser("Carl"));
		befriend(me, bob.user);
		befriend(me, carl.user);
		friendsTab(login(me, true), 2);

		GroupAssistantSelectListActivity select = Robolectric.buildActivity(GroupAssistantSelectListActivity.class).setup().get();
		ListView friends = (ListView) select.findViewById(R.id.contact_list);
		TestSupport.waitFor("the friends to pick from", () -> friends.getAdapter() != null);
		// The first two rows are the two friends, both picked before confirming.
		friends.performItemClick(null, 0, 0);
		friends.performItemClick(null, 1, 1);
		select.findViewById(R.id.group_select_confirm_textview).performClick();
		GroupAssistantSendActivity send = TestSupport.follow(GroupAssistantSendActivity.class);
		((EditText) send.findViewById(R.id.custom_service_detail_bottom_edit)).setText("Exam on Monday");
		send.findViewById(R.id.custom_service_detail_bottom_select).performClick();
		TestSupport.waitFor("the send screen to close", send::isFinishing);
		// Each friend gets their own 1100 push from the user, addressed to their own id rather
		// than a group.
		bob.await("1100" + PushServer.pad(me.id) + PushServer.pad(bob.user.id));
		carl.await("1100" + PushServer.pad(me.id) + PushServer.pad(carl.user.id));

		// a restart keeps the list
		GroupAssistantStorage.getMessages().clear();
		GroupAssistantStorage.loadMessages(send);
		GroupAssistantListActivity list = Robolectric.buildActivity(GroupAssistantListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.group_assistant_listView);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Exam on Monday", ((TextView) row.findViewById(R.id.group_assistant_list_item_content)).getText().toString());
		// The row shows the text and the recipient count "2位收件人".
		assertEquals("2位收件人", ((TextView) row.findViewById(R.id.group_assistant_list_item_people_count)).getText().toString());

		row.findViewById(R.id.group_assistant_list_item_send).performClick();
		// Resending passes the recipients' ids comma-joined in pick order, bob then carl.
		assertEquals(bob.user.id + "," + carl.user.id, lastStarted(list).getStringExtra("userids"));
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_delete).performClick();
		// A long press opens a dialog whose delete entry removes the row, leaving the list empty.
		assertEquals(0, rows.getAdapter().getCount());
	}

	/**
	 * The assistant sends a picture to two friends and the list opens it in a one-page gallery.
	 */
	@Test
	public void theAssistantSendsAPictureThatTheListPreviews() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		TestSupport.Peer carl = new TestSupport.Peer(TestSupport.newUser("Carl"));
		befriend(me, bob.user);
		befriend(me, carl.user);
		login(me, true);
		File picture = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// The extras give the recipient count, nicknames and comma-joined ids, so no selection
		// screen needs to run.
		Intent recipients = new Intent(RuntimeEnvironment.getApplication(), GroupAssistantSendActivity.class)
				.putExtra("count", 2).putExtra("nicknames", "Bob,Carl").putExtra("userids", bob.user.id + "," + carl.user.id);
		GroupAssistantSendActivity send = Robolectric.buildActivity(GroupAssistantSendActivity.class, recipients).setup().get();
		// The select button is pressed before the photo button; the picker that the photo button
		// starts gets the PNG back as its result data.
		send.findViewById(R.id.custom_service_detail_bottom_select).performClick();
		send.findViewById(R.id.custom_service_detail_bottom_photo_image).performClick();
		shadowOf(send).receiveResult(lastStarted(send), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		bob.await("1100" + PushServer.pad(me.id) + PushServer.pad(bob.user.id));
		carl.await("1100" + PushServer.pad(me.id) + PushServer.pad(carl.user.id));

		GroupAssistantListActivity list = Robolectric.buildActivity(GroupAssistantListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.group_assistant_listView);
		// Tapping the row's image opens the gallery, whose pager holds the single picture.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.custom_service_item_right_image).performClick();
		com.example.yjzh.group.assistant.GalleryActivity gallery = TestSupport.follow(com.example.yjzh.group.assistant.GalleryActivity.class);
		assertEquals(1, ((ViewPager) gallery.findViewById(R.id.gallery01)).getAdapter().getCount());
	}

	/**
	 * Records a voice message by holding the talk button, sends it to two friends and plays it
	 * from the assistant list.
	 */
	@Test
	public void theAssistantSendsAVoiceThatTheListPlays() throws Exception {
		// External storage is reported as mounted before the recorder is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		TestSupport.Peer carl = new TestSupport.Peer(TestSupport.newUser("Carl"));
		befriend(me, bob.user);
		befriend(me, carl.user);
		login(me, true);

		Intent recipients = new Intent(RuntimeEnvironment.getApplication(), GroupAssistantSendActivity.class)
				.putExtra("count", 2).putExtra("nicknames", "Bob,Carl").putExtra("userids", bob.user.id + "," + carl.user.id);
		GroupAssistantSendActivity send = Robolectric.buildActivity(GroupAssistantSendActivity.class, recipients).setup().get();
		View talk = send.findViewById(R.id.id_recorder_button);
		// The press and the release share one down time; wall-clock time is waited on for over 1.8
		// seconds so the recording lasts more than a second.
		long now = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		long end = System.currentTimeMillis() + 1800;
		TestSupport.waitFor("a second and more of talk", () -> System.currentTimeMillis() > end);
		talk.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		bob.await("1100" + PushServer.pad(me.id) + PushServer.pad(bob.user.id));
		carl.await("1100" + PushServer.pad(me.id) + PushServer.pad(carl.user.id));

		GroupAssistantMessage voice = (GroupAssistantMessage) GroupAssistantStorage.getMessages().get(0);
		// ShadowMediaPlayer only prepares data sources it knows, so the recorded file's path is
		// registered with a 1000 ms duration before playing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getLocalVoiceUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		GroupAssistantListActivity list = Robolectric.buildActivity(GroupAssistantListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.group_assistant_listView);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.custom_service_item_right_voice_relativeLayout).performClick();
		// Tapping the voice cell marks the stored message as selected.
		assertTrue(voice.isSelected());
	}
}
