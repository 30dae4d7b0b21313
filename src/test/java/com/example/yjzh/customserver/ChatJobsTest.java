/*
 * Runs the chat features end to end between two users of the test server. Helpers make users
 * friends through the admin API, log one in through the app with a push connection, and let the
 * other post messages and push packets through a Peer socket. Each test then drives the session
 * list, the chat, its info page, the forward and file-record screens, and checks what they show,
 * what the app's MessageStore keeps and what the server records. Chat classes keep static state
 * across tests, so loggedOut resets it before each one, and main holds the MainActivity of the
 * latest loginWithPush. Several tests rebind adapter rows before an image or head loads to check
 * that the load lands only on its own item.
 */
package com.example.yjzh.customserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.store.DraftStore;
import com.example.yjzh.customserver.filerecord.FileRecordActivity;
import com.example.yjzh.customserver.forward.ForwardItem;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;
import com.example.yjzh.customserver.photo.GalleryActivity;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.voice.AudioRecorderManager;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.ChatApi;
import server.FileStore;
import server.PushServer;
import server.Users;

/**
 * The chat jobs between two users of the server replacement: the logged-in user works
 * through the app, the other one through the server's API and a push socket of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * Set by loginWithPush and read by the tests that inspect the chats tab; being static, it
	 * keeps the previous test's activity until the next login replaces it.
	 */
	private static MainActivity main;

	/** What a login leaves behind in chat's statics, besides what TestSupport.loggedOut resets. */
	@Before
	public void loggedOut() {
		// Puts back the defaults a test may change: the session manager on, no list listener,
		// intercom off.
		SessionListManager.enabled = true;
		CustomServiceList.listener = null;
		CustomServiceListDetail.intercomMode = false;
	}

	static Users.User friendOf(Users.User me, String nickName) {
		Users.User friend = TestSupport.newUser(nickName);
		// Friendship is applied in both directions, one ApplyFriend call each, before the user
		// logs in.
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + me.id + "&friendid=" + friend.id);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + friend.id + "&friendid=" + me.id);
		return friend;
	}

	static MainActivity loginWithPush(Users.User me) {
		// The wait ends once FriendCache no longer asks for a refresh, that is, once the friend
		// list has been fetched after login.
		main = TestSupport.loginWithPush(me);
		TestSupport.waitFor("the friends", () -> !FriendCache.needRefresh);
		return main;
	}

	/** the other user sends a one-to-one message as the app does: the post, then the push packet */
	static String send(TestSupport.Peer from, Users.User to, String type, String text, String length) throws Exception {
		// The server's reply carries the message token; the push packet that follows is the
		// four-character code, the padded sender id, the padded receiver id and that token.
		String token = new JSONObject(ServerClient.sendLeaveMessage(type, from.user.id, to.id, text, length)).getString("token");
		from.send("0100" + PushServer.pad(from.user.id) + PushServer.pad(to.id) + token);
		return token;
	}

	static CustomServiceListDetail openChat(Users.User with) {
		// The chat takes the peer's id as an int extra and the peer's nickname as toNickName.
		Intent intent = new Intent().putExtra("userid", Integer.parseInt(with.id)).putExtra("toNickName", with.get("NickName"));
		return TestSupport.open(Robolectric.buildActivity(CustomServiceListDetail.class, intent));
	}

	/** a file of the app's own kind, as a picker or recorder leaves it */
	static String file(String name, byte[] content) throws Exception {
		// The file is written into the app's cache directory, where the app under test can read it
		// as if a picker or recorder had left it.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(file.toPath(), content);
		return file.getPath();
	}

	/** the server's record of a message the app sent (read without marking it fetched; it comes last) */
	static JSONObject record(String token) throws Exception {
		JSONArray options = new JSONObject(ServerClient.fetchApiRaw("Chat/GetLeaveMessageListByToken?token=" + token
				+ "&isUp=false")).getJSONArray("options");
		// The newest record is the last option, so that is the one returned.
		return options.getJSONObject(options.length() - 1);
	}

	public static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 40x30 ARGB bitmap compressed to PNG gives real image bytes for thumbnails and uploads.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sessionListShowsOfflineAndNewMessagesPinsOpensAndDeletes() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		// These 24 messages are waiting on the server before the app logs in.
		for (int i = 1; i <= 24; i++) {
			send(hong, me, "0100", "第" + i + "条", "");
		}

		loginWithPush(me);
		ListView list = (ListView) main.findViewById(R.id.custom_service_listView);
		// All 24 land in one session row whose hint shows the unread count.
		TestSupport.waitFor("the offline messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& "24".equals(text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_hint)));
		// Type 0103 with an image URL raises the count to 25 and shows as the picture label in the
		// row.
		send(hong, me, "0103", "http://server.example/Upload/1_a.jpg", "");
		TestSupport.waitFor("the new message", () -> "25".equals(text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_hint)));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小红", text(row, R.id.custom_service_item_name));
		assertEquals("[图片]", text(row, R.id.custom_service_item_content));

		// long press: pin
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// The long-press menu is a dialog; its pin item marks the first session as top.
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_top).performClick();
		assertTrue(((ChatSession) SessionListManager.getSessions().get(0)).isTop());

		// tap: the chat opens on the last 20 with the unread banner, which brings the older ones
		list.performItemClick(row, 0, 0);
		// The chat opens on the newest 20 of the 25 messages, the texts from 第6条 to 第24条 plus the
		// picture; the banner still counts all 25, and the session's unread count drops to 0.
		CustomServiceListDetail chat = TestSupport.follow(CustomServiceListDetail.class);
		assertEquals("小红", chat.titleText.getText().toString());
		assertEquals(20, chat.messages.size());
		assertEquals("第6条", ((CustomServiceMessage) chat.messages.get(0)).getName());
		assertEquals("25条新消息", chat.unreadText.getText().toString());
		assertEquals(0, ((ChatSession) SessionListManager.getSessions().get(0)).getUnreadCount());
		// Tapping the banner brings in the 5 older texts, making 25, and hides it.
		chat.unreadText.performClick();
		assertEquals(25, chat.messages.size());
		assertEquals(View.GONE, chat.unreadText.getVisibility());

		// long press: delete the session and its messages
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// Deleting empties the list and removes the stored messages with this friend.
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_delete).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(new MessageStore(main).listChat(hong.user.id, false).isEmpty());
		hong.close();
	}

	@Test
	public void theChatSendsEachKindAndThePeerGetsIt() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		byte[] png = png();

		// Each kind goes through its own entry: text by the send button; picture, file and
		// location by answering the picker intent the button started; voice and video by calling
		// the handlers directly.
		chat.inputEdit.setText("你好[微笑]");
		chat.selectButton.performClick();
		chat.findViewById(R.id.custom_service_detail_bottom_photo_image).performClick();
		// The intent the chat just started is answered with a result whose extras name the file
		// written above.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("isTakePhoto", true).putExtra("url", file("p.png", png)));
		chat.findViewById(R.id.custom_service_detail_bottom_file_image).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(file("报告.doc", new byte[1500])))));
		chat.findViewById(R.id.custom_service_detail_bottom_location_image).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("localUrl", file("map.png", png)).putExtra("lat", 30.5).putExtra("lon", 114.3)
						.putExtra("name", "学校").putExtra("address", "东门"));
		// A take of 3 seconds is sent with length "3".
		new VoiceRecordHandler(chat).onRecordFinished(3f, file("v.amr", new byte[800]));
		new MediaSelectCallback(chat).onPathSelected(file("v.mp4", new byte[900]));

		// Each row is the expected Type, StrText prefix and Length, in send order; uploaded kinds
		// carry an http URL, the file's length is 1500/1024 = 1.46K, and the location packs
		// latitude, longitude, name and address with commas.
		String[][] expected = { { "0100", "你好[微笑]", "" }, { "0103", "http", "" }, { "0104", "http", "1.46K" },
				{ "0106", "http", "30.5,114.3,学校,东门" }, { "0101", "http", "3" }, { "0102", "http", "" } };
		// Send state 3 marks a finished send; the other tests show 1 while sending and 2 for a
		// refused message.
		TestSupport.waitFor("all six sent", () -> chat.messages.size() == 6
				&& chat.messages.stream().allMatch(m -> ((CustomServiceMessage) m).getSendState() == 3));
		Set<String> pushed = new HashSet<String>();
		for (int i = 0; i < expected.length; i++) {
			// The peer gets one 1100 packet per message; substring(44) drops the code and two
			// padded ids in front of the token, and the set makes the check below independent of
			// arrival order.
			pushed.add(hong.await("1100" + PushServer.pad(me.id) + PushServer.pad(hong.user.id)).substring(44));
		}
		for (int i = 0; i < expected.length; i++) {
			// chat.messages keeps send order, so index i matches expected row i.
			String token = ((CustomServiceMessage) chat.messages.get(i)).getToken();
			assertTrue(pushed.contains(token));
			JSONObject record = record(token);
			assertEquals(expected[i][0], record.getString("Type"));
			assertTrue(record.getString("StrText").startsWith(expected[i][1]));
			assertEquals(expected[i][2], record.getString("Length"));
		}
		// the file keeps its name: the peer sees 报告.doc, and the server serves it under that name
		String fileUrl = record(((CustomServiceMessage) chat.messages.get(2)).getToken()).getString("StrText");
		// A message built from the file URL alone yields the base name 报告, so the upload kept the
		// original name without its extension.
		CustomServiceMessage seen = new CustomServiceMessage();
		seen.setFilePath(fileUrl);
		assertEquals("报告", seen.getFileBaseName());
		// The local copy is deleted so downloadFile must fetch from the server; getting 1500 bytes
		// back means the name-based URL still serves the upload.
		new File(ImageManager.getLocalImagePath(fileUrl)).delete();
		assertEquals(1500, ImageManager.downloadFile(fileUrl).length());
		// the own file is there already: a tap opens it
		chat.messageList.getAdapter().getView(2, null, chat.messageList)
				.findViewById(R.id.custom_service_item_right_file_relativeLayout).performClick();
		// The sender's own file is already local, so the tap starts ACTION_VIEW at once, without a
		// download.
		assertEquals(Intent.ACTION_VIEW, shadowOf(chat).getNextStartedActivity().getAction());
		hong.close();
	}

	@Test
	public void eachReceivedKindShowsAndOpens() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		// The same stored picture serves as both the picture message and the location's map image.
		String picture = FileStore.put("a.png", png());
		send(hong, me, "0100", "晚上好", "");
		send(hong, me, "0103", picture, "");
		send(hong, me, "0101", FileStore.put("v.amr", new byte[800]), "3");
		send(hong, me, "0104", FileStore.put("report.doc", new byte[1500]), "1.46K");
		send(hong, me, "0102", FileStore.put("v.mp4", new byte[900]), "");
		send(hong, me, "0106", picture, "30.5,114.3,学校,东门");
		send(hong, me, "0107", "http://example.com/a", "标题");
		TestSupport.waitFor("seven messages", () -> chat.messages.size() == 7);

		// the notices are fetched one by one, so they may land in any order: rows by message type
		ListView list = chat.messageList;
		// Size 9 lets types up to 8 index directly; slots 0 and 6 stay empty.
		View[] rows = new View[9];
		CustomServiceMessage[] byType = new CustomServiceMessage[9];
		// Rows are placed by message type, since the seven notices may land in any order.
		for (int i = 0; i < 7; i++) {
			CustomServiceMessage message = (CustomServiceMessage) chat.messages.get(i);
			byType[message.getMessageType()] = message;
			rows[message.getMessageType()] = list.getAdapter().getView(i, null, list);
		}
		// Voice length "3" shows as 3'', and the file size shows as sent.
		assertEquals("晚上好", text(rows[1], R.id.custom_service_item_left_content));
		assertEquals("3''", text(rows[3], R.id.custom_service_item_left_voice_time));
		assertEquals("1.46K", text(rows[4], R.id.custom_service_item_left_file_size));
		assertEquals("学校", text(rows[7], R.id.custom_service_item_left_location_name));
		assertEquals("标题", text(rows[8], R.id.custom_service_item_left_web_share_name));
		// The downloads fill the picture's thumb path, the voice's media id and the video's local
		// URL; the taps below need them.
		TestSupport.waitFor("the picture, voice and video downloaded", () -> !byType[2].getThumbPath().isEmpty()
				&& !byType[3].getMediaId().isEmpty() && !byType[5].getLocalUrl().isEmpty());

		// The picture opens the gallery, the video passes its local URL, the location passes its
		// latitude and the link passes its URL as data.
		rows[2].findViewById(R.id.custom_service_item_left_image).performClick();
		assertEquals(GalleryActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		rows[5].findViewById(R.id.left_play_btn).performClick();
		assertEquals(byType[5].getLocalUrl(), shadowOf(chat).getNextStartedActivity().getStringExtra("videoUrl"));
		rows[7].findViewById(R.id.custom_service_item_left_location_relativelayout).performClick();
		assertEquals(30.5, shadowOf(chat).getNextStartedActivity().getDoubleExtra("lat", 0), 0);
		rows[8].findViewById(R.id.custom_service_item_left_web_share_relativeLayout).performClick();
		assertEquals("http://example.com/a", shadowOf(chat).getNextStartedActivity().getDataString());
		rows[4].findViewById(R.id.custom_service_item_left_file_relativeLayout).performClick();
		// The file must be downloaded before it opens, so each poll reads the next started intent
		// until one is ACTION_VIEW.
		TestSupport.waitFor("the file downloaded and opened", () -> {
			Intent opened = shadowOf(chat).getNextStartedActivity();
			return opened != null && Intent.ACTION_VIEW.equals(opened.getAction());
		});
		hong.close();
	}

	static CustomServiceMessage sendText(CustomServiceListDetail chat, String words) {
		chat.inputEdit.setText(words);
		chat.selectButton.performClick();
		// The new message is the last one; the wait ends once its state leaves 1, so it can be
		// sent (3) or refused (2).
		CustomServiceMessage sent = (CustomServiceMessage) chat.messages.get(chat.messages.size() - 1);
		TestSupport.waitFor("the send to finish", () -> sent.getSendState() != 1);
		return sent;
	}

	@Test
	public void ownAndPeersMessagesAreRecalledEverywhere() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		CustomServiceMessage mine = sendText(chat, "发错了");
		// Waiting for the peer's packet makes the recall below act on a delivered message.
		hong.await("1100");

		View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
		row.findViewById(R.id.custom_service_item_right_content).performLongClick();
		// The recall item sends the peer a 1199 packet ending with the token, drops the message
		// from the chat and the store, and leaves the server no record, so options is empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_back).performClick();
		assertTrue(hong.await("1199" + PushServer.pad(me.id) + PushServer.pad(hong.user.id)).endsWith(mine.getToken()));
		TestSupport.waitFor("the message gone here", () -> chat.messages.isEmpty());
		assertFalse(new MessageStore(chat).hasToken(mine.getToken()));
		assertEquals("[]", new JSONObject(ServerClient.fetchApiRaw("Chat/GetLeaveMessageListByToken?token=" + mine.getToken()))
				.getJSONArray("options").toString());

		String theirs = send(hong, me, "0100", "也发错了", "");
		TestSupport.waitFor("the peer's message", () -> chat.messages.size() == 1);
		// For the peer's recall the server record is cancelled first, then the 0199 packet with
		// the token tells the app to drop it.
		ServerClient.fetchApiRaw("Chat/P2PCancelMessageByToken?token=" + theirs);
		hong.send("0199" + PushServer.pad(hong.user.id) + PushServer.pad(me.id) + theirs);
		TestSupport.waitFor("the peer's message gone", () -> chat.messages.isEmpty());
		assertFalse(new MessageStore(chat).hasToken(theirs));
		hong.close();
	}

	@Test
	public void aFailedMessageIsResentWithItsTokenAndDraftsAndTypingShow() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		// The peer is not made a friend here, so the first send is refused.
		TestSupport.Peer hong = new TestSupport.Peer(TestSupport.newUser("小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);

		// not friends yet: the server refuses, the message is marked failed and not a friend's
		CustomServiceMessage refused = sendText(chat, "你好");
		// State 2 is failed; isVisible false marks a message refused for not being friends, shown
		// by the two views checked below.
		assertEquals(2, refused.getSendState());
		assertFalse(refused.isVisible());
		View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
		assertEquals(View.VISIBLE, row.findViewById(R.id.custom_service_item_right_send_type).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.custom_service_item_right_nofriend_content).getVisibility());
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + me.id + "&friendid=" + hong.user.id);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + hong.user.id + "&friendid=" + me.id);
		// The token from before the resend is kept to show it is replaced.
		String localToken = refused.getToken();
		// Tapping the failed row resends it once friendship exists; the peer's packet ends with
		// the new token, and the store holds one message with none under the old token.
		chat.messageList.performItemClick(row, 0, 0);
		TestSupport.waitFor("the resend", () -> refused.getSendState() == 3);
		assertTrue(hong.await("1100").endsWith(refused.getToken()));
		List stored = ((ChatSession) new MessageStore(chat).listChat(hong.user.id, false).get(0)).getMessages();
		assertEquals(1, stored.size());
		assertFalse(new MessageStore(chat).hasToken(localToken));

		// the peer types: the title says so for a while
		hong.send("0120" + PushServer.pad(hong.user.id) + PushServer.pad(me.id) + "0001");
		TestSupport.waitFor("the typing note", () -> "对方正在输入..".equals(chat.titleText.getText().toString()));

		// a draft is kept on back, shown in the list and put back on opening
		chat.inputEdit.setText("还没写完");
		// Back keeps the typed text as a draft and finishes the chat; the session row shows it
		// after the [草稿] prefix.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		ListView list = (ListView) main.findViewById(R.id.custom_service_listView);
		assertEquals("[草稿]还没写完", text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_content));
		CustomServiceListDetail again = openChat(hong.user);
		assertEquals("还没写完", again.inputEdit.getText().toString());
		// Emptying the input before going back leaves an empty draft.
		again.inputEdit.setText("");
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("", DraftStore.getDraftContent(hong.user.id, false));
		CustomServiceListDetail last = openChat(hong.user);
		last.inputEdit.setText("明天再说");
		last.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// After another account logs in, the draft saved for this peer under 小明 is no longer
		// returned.
		TestSupport.login(TestSupport.newUser("小刚"));
		assertEquals("", DraftStore.getDraftContent(hong.user.id, false));
		hong.close();
	}

	static CustomServiceListDetailInfo openInfo(Users.User friend) {
		// Unlike the chat, the info page takes the friend's id as a string extra.
		Intent intent = new Intent().putExtra("friendid", friend.id).putExtra("isGroupChat", false);
		return TestSupport.open(Robolectric.buildActivity(CustomServiceListDetailInfo.class, intent));
	}

	/** taps an item of the chat info that asks for the password, and gives it */
	static void password(CustomServiceListDetailInfo info, int item, String password) {
		// The item opens a dialog with a text field; its left button confirms.
		info.findViewById(item).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_content)).setText(password);
		dialog.findViewById(R.id.dialog_left_btn).performClick();
	}

	/** long-presses a row's bubble and taps one item of the menu */
	static void menu(CustomServiceListDetail chat, int position, int bubble, int item) {
		// The menu is opened by long-pressing the bubble view inside the row, not the row.
		View row = chat.messageList.getAdapter().getView(position, null, chat.messageList);
		row.findViewById(bubble).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	/** the user's collection or cloud disk, as the personal tab lists it */
	private static JSONArray kept(String list, Users.User user) {
		try {
			// Any failure becomes an AssertionError so lambdas passed to waitFor can call this
			// without handling checked exceptions.
			return new JSONObject(ServerClient.fetchApiRaw(list + "?uid=" + user.id)).getJSONArray("collectionList");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void longPressCollectsSavesCopiesForwardsAndDeletes() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		send(hong, me, "0100", "明天见", "");
		// Waiting after each send keeps the text at position 0 and the file at position 1.
		TestSupport.waitFor("the text", () -> chat.messages.size() == 1);
		send(hong, me, "0104", FileStore.put("plan.doc", new byte[10]), "10B");
		TestSupport.waitFor("the file", () -> chat.messages.size() == 2);

		menu(chat, 0, R.id.custom_service_item_left_content, R.id.long_click_collection);
		// Collecting the text adds one CollectionByItem entry; the file's cloud-disk item adds one
		// WoPanByItem entry.
		TestSupport.waitFor("the collection", () -> kept("Chat/CollectionByItem", me).length() == 1);
		assertEquals("明天见", kept("Chat/CollectionByItem", me).getJSONObject(0).getString("strText"));
		menu(chat, 1, R.id.custom_service_item_left_file_relativeLayout, R.id.long_click_cloud_disk);
		TestSupport.waitFor("the cloud disk", () -> kept("Chat/WoPanByItem", me).length() == 1);

		menu(chat, 0, R.id.custom_service_item_left_content, R.id.long_click_copy);
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy item puts the text on the clipboard.
		assertEquals("明天见", clipboard.getText().toString());

		menu(chat, 0, R.id.custom_service_item_left_content, R.id.long_click_forward);
		Intent forward = shadowOf(chat).getNextStartedActivity();
		assertEquals(ForwardMessageActivity.class.getName(), forward.getComponent().getClassName());
		// Forwarding leaves the message in ForwardMessageActivity's static templateMessage.
		assertEquals("明天见", ForwardMessageActivity.templateMessage.getName());

		String token = ((CustomServiceMessage) chat.messages.get(0)).getToken();
		menu(chat, 0, R.id.custom_service_item_left_content, R.id.long_click_delete);
		// Deleting removes only that message from the chat and from the store; the file stays.
		assertEquals(1, chat.messages.size());
		assertFalse(new MessageStore(chat).hasToken(token));
		hong.close();
	}

	@Test
	public void chatInfoFetchesDeletesAndListsRecordsAndTurnsIntercomOn() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		send(hong, me, "0100", "第一句", "");
		TestSupport.waitFor("the text", () -> chat.messages.size() == 1);
		send(hong, me, "0103", FileStore.put("b.png", png()), "");
		TestSupport.waitFor("the picture", () -> chat.messages.size() == 2);

		chat.findViewById(R.id.btn_right).performClick();
		CustomServiceListDetailInfo info = TestSupport.follow(CustomServiceListDetailInfo.class);
		GridView members = (GridView) info.findViewById(R.id.group_gridview);
		// The grid shows the two people in the chat; tapping the second passes the friend's id as
		// singleChatFriendID.
		assertEquals(2, members.getAdapter().getCount());
		members.performItemClick(null, 1, 1);
		assertEquals(hong.user.id, shadowOf(info).getNextStartedActivity().getStringExtra("singleChatFriendID"));
		info.findViewById(R.id.detail_info_file_record_text).performClick();
		FileRecordActivity files = TestSupport.follow(FileRecordActivity.class);
		// The file records list only the picture, not the text.
		assertEquals(1, ((GridView) files.findViewById(R.id.myGrid)).getAdapter().getCount());

		// delete here only, then fetch the records back from the server with the password
		info.findViewById(R.id.detail_info_delete_local_message_text).performClick();
		// The local delete empties only the app's store; the server still has both messages for
		// the password fetch below.
		assertTrue(new MessageStore(info).listChat(hong.user.id, false).isEmpty());
		info = openInfo(hong.user);
		password(info, R.id.detail_info_get_message_text, "wrong");
		// A wrong password only shows a toast; the right one fetches both messages back and
		// finishes the page.
		TestSupport.waitFor("the wrong password told", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		password(info, R.id.detail_info_get_message_text, TestSupport.PASSWORD);
		CustomServiceListDetailInfo fetching = info;
		TestSupport.waitFor("the records", () -> fetching.isFinishing());
		assertEquals(2, ((ChatSession) new MessageStore(info).listChat(hong.user.id, false).get(0)).getMessages().size());

		// delete on the server too
		info = openInfo(hong.user);
		// Deleting with the password empties the server's record, an empty options array, and the
		// local store as well.
		password(info, R.id.detail_info_delete_message_text, TestSupport.PASSWORD);
		TestSupport.waitFor("the server's records gone", () -> ServerClient.fetchApiRaw("Chat/GetChatRecord?userid="
				+ me.id + "&friendid=" + hong.user.id + "&token=").contains("\"options\":[]"));
		assertTrue(new MessageStore(info).listChat(hong.user.id, false).isEmpty());

		openInfo(hong.user).findViewById(R.id.detail_info_intercom_text).performClick();
		// The intercom flag is static, so the chat sees it without being reopened.
		assertTrue(CustomServiceListDetail.intercomMode);
		hong.close();
	}

	/** the peer sends voices one after the other, as the chat shows them; the player takes each for 3 s */
	static CustomServiceMessage[] voices(TestSupport.Peer from, Users.User me, CustomServiceListDetail chat, int count) throws Exception {
		// Every player reports a 3000 ms duration and no preparation delay, so each voice plays 3
		// s of simulated time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		for (int i = 1; i <= count; i++) {
			send(from, me, "0101", FileStore.put("v" + i + ".amr", new byte[800]), "3");
			int arrived = i;
			// Waiting for each voice before sending the next keeps the chat's order equal to the
			// send order.
			TestSupport.waitFor("voice " + i, () -> chat.messages.size() == arrived);
		}
		return (CustomServiceMessage[]) chat.messages.toArray(new CustomServiceMessage[0]);
	}

	/** the first voice plays while the second one, fetched, waits for it; then the second plays */
	static void playedInTurn(CustomServiceMessage first, CustomServiceMessage second) {
		// isFlagged marks the voice that plays; the second must be fetched yet idle while the
		// first plays, then play alone once the first ends.
		TestSupport.waitFor("the first voice playing, the second waiting", () -> first.isFlagged()
				&& !second.getMediaId().isEmpty() && !second.isFlagged());
		TestSupport.waitFor("the second voice playing after it", () -> second.isFlagged() && !first.isFlagged());
	}

	@Test
	public void intercomModePlaysIncomingVoicesInTurn() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		chat.findViewById(R.id.btn_right).performClick();
		// Intercom is turned on from the info page before any voice arrives.
		TestSupport.follow(CustomServiceListDetailInfo.class).findViewById(R.id.detail_info_intercom_text).performClick();

		CustomServiceMessage[] voices = voices(hong, me, chat, 2);
		playedInTurn(voices[0], voices[1]);
		hong.close();
	}

	@Test
	public void playInOrderPlaysTheVoicesFromTheOnePressed() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		CustomServiceMessage[] voices = voices(hong, me, chat, 2);
		TestSupport.waitFor("the voices fetched", () -> !voices[0].getMediaId().isEmpty() && !voices[1].getMediaId().isEmpty());
		// Without intercom, neither fetched voice plays on arrival.
		assertFalse(voices[0].isFlagged() || voices[1].isFlagged());

		menu(chat, 0, R.id.custom_service_item_left_voice_relativeLayout, R.id.long_click_order_play);
		playedInTurn(voices[0], voices[1]);
		hong.close();
	}

	@Test
	public void theVoiceMenuSwitchesBetweenSpeakerAndEarpiece() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		voices(hong, me, chat, 1);
		AudioManager audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);

		// the speaker is on at first: the menu offers the earpiece, then the speaker again
		assertEquals("听筒模式", voiceMenu(chat, R.id.long_click_headphone));
		// The speaker is on at first; the earpiece item turns it off in MODE_IN_COMMUNICATION, and
		// the speaker item turns it back on in MODE_NORMAL.
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
		assertEquals("扬声器模式", voiceMenu(chat, R.id.long_click_headphone));
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		hong.close();
	}

	/** long-presses the first voice, reads the menu item's words and taps it */
	static String voiceMenu(CustomServiceListDetail chat, int item) {
		View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
		row.findViewById(R.id.custom_service_item_left_voice_relativeLayout).performLongClick();
		TextView words = (TextView) ShadowDialog.getLatestDialog().findViewById(item);
		// The label is read after the tap.
		words.performClick();
		return words.getText().toString();
	}

	/** searches the forward list and picks the one item found, then confirms */
	static void forwardTo(ForwardMessageActivity forward, String search) {
		((EditText) forward.findViewById(R.id.forward_search_edittext)).setText(search);
		ListView targets = (ListView) forward.findViewById(R.id.contact_list);
		// The search must leave exactly one target before it is picked and confirmed.
		assertEquals(1, targets.getAdapter().getCount());
		targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
		forward.findViewById(R.id.group_select_confirm_textview).performClick();
	}

	@Test
	public void forwardingAndSharingSendToThePickedFriend() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		TestSupport.Peer li = new TestSupport.Peer(friendOf(me, "小李"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		send(hong, me, "0100", "转给小李", "");
		TestSupport.waitFor("the text", () -> chat.messages.size() == 1);

		menu(chat, 0, R.id.custom_service_item_left_content, R.id.long_click_forward);
		ForwardMessageActivity forward = TestSupport.open(Robolectric.buildActivity(ForwardMessageActivity.class,
				shadowOf(chat).getNextStartedActivity()));
		forwardTo(forward, "xiaoli");
		TestSupport.waitFor("the forward", forward::isFinishing);
		// The forward reaches 小李 as a 1100 packet whose token leads to a record with the forwarded
		// text.
		String token = li.await("1100" + PushServer.pad(me.id) + PushServer.pad(li.user.id)).substring(44);
		assertEquals("转给小李", record(token).getString("StrText"));

		// shared from another app: a text with a link becomes a link message
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "好文章 http://example.com/x");
		// A plain-text share from another app is sent to the picked friend; a text with a link
		// goes as type 0107 with just the URL.
		ForwardMessageActivity shared = TestSupport.open(Robolectric.buildActivity(ForwardMessageActivity.class, share));
		forwardTo(shared, "小红");
		TestSupport.waitFor("the after-share question", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.forwward_back_text) != null);
		// After sending, a dialog asks what to do next; its back item closes the share screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.forwward_back_text).performClick();
		assertTrue(shared.isFinishing());
		JSONObject link = record(hong.await("1100" + PushServer.pad(me.id) + PushServer.pad(hong.user.id)).substring(44));
		assertEquals("0107", link.getString("Type"));
		assertEquals("http://example.com/x", link.getString("StrText"));

		// nobody logged in: the share goes to Login first
		AccountStore.setCurrentAccount(new ContactInfo());
		// An empty ContactInfo as the current account counts as logged out: the share screen
		// starts Login and finishes.
		ForwardMessageActivity loggedOut = TestSupport.open(Robolectric.buildActivity(ForwardMessageActivity.class, share));
		assertEquals(Login.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loggedOut.isFinishing());
		hong.close();
		li.close();
	}

	@Test
	public void groupChatSendsToTheMembersAndShowsWhoWrote() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		// The group is made through the API with both users as members; the reply gives its id.
		String group = new JSONObject(ServerClient.fetchApiRaw("Chat/AddGroupLy?userid=" + me.id + "&nickname=三班&memberIds="
				+ me.id + "," + hong.user.id)).getJSONObject("options").getString("id");
		loginWithPush(me);
		// Waiting for the group in the cache lets the chat show its name, 三班, as title.
		TestSupport.waitFor("the group", () -> GroupCache.findGroupById(group) != null);
		Intent intent = new Intent().putExtra("userid", Integer.parseInt(group)).putExtra("isGroupChat", true);
		CustomServiceListDetail chat = TestSupport.open(Robolectric.buildActivity(CustomServiceListDetail.class, intent));
		assertEquals("三班", chat.titleText.getText().toString());

		CustomServiceMessage mine = sendText(chat, "大家好");
		assertEquals(3, mine.getSendState());
		// A group send gives a 1200 packet naming the group in place of the peer.
		assertTrue(hong.await("1200" + PushServer.pad(me.id) + PushServer.pad(group)).contains(mine.getToken()));
		assertEquals("大家好", ChatApi.groupMessages(group).get(0).getString("StrText"));

		String token = new JSONObject(ServerClient.sendGroupMessage("0100", hong.user.id, group, "收到", "")).getString("token");
		// A member's group packet is 0200, the padded sender, the padded group, the token, then a
		// comma and my id.
		hong.send("0200" + PushServer.pad(hong.user.id) + PushServer.pad(group) + token + "," + me.id);
		TestSupport.waitFor("the member's message", () -> chat.messages.size() == 2);
		View row = chat.messageList.getAdapter().getView(1, null, chat.messageList);
		assertEquals("收到", text(row, R.id.custom_service_item_left_content));
		// In a group, each received row also shows the sender's nickname.
		assertEquals("小红", text(row, R.id.custom_service_item_left_nickname));
		hong.close();
	}

	@Test
	public void aHoldNeverSwitchesContinuousTalkOnAndATapDoes() throws Exception {
		// Storage must be mounted for a hold to start a take.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		View button = chat.findViewById(R.id.id_recorder_button);
		// The touches land at the button's centre.
		float x = button.getWidth() / 2f;
		float y = button.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger stays down for about 1.5 s of wall-clock time while the looper runs, so the
		// hold begins a take.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			TestSupport.idle();
		}
		// the hold began a take (the peer is told "talking"); its release switches nothing on
		hong.await("1120" + PushServer.pad(me.id) + PushServer.pad(hong.user.id) + "0002");
		button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.idle();
		// Releasing a hold leaves the continuous-talk label as it was.
		assertEquals("连续对讲", chat.continuousRecorderButton.getText().toString());

		// A tap switches continuous talk on, changing the label; the second tap switches it off
		// again before the next part.
		button.performClick();
		assertEquals("关闭连续说话", chat.continuousRecorderButton.getText().toString());
		button.performClick();

		// without storage a hold starts no take, and its release sends nothing
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, the same hold and release must leave the row count unchanged.
		int shown = chat.messageList.getCount();
		down = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			TestSupport.idle();
		}
		button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.idle();
		assertEquals(shown, chat.messageList.getCount());
		hong.close();
	}

	@Test
	public void theRecorderWarmUpStopsATakeAndStartsNone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Users.User me = TestSupport.newUser("小明");
		Users.User hong = friendOf(me, "小红");
		TestSupport.login(me);
		CustomServiceListDetail chat = openChat(hong);
		AudioRecorderManager recorder = AudioRecorderManager.getInstance();
		// A take is already running when the warm-up runs: its output path stays the same and its
		// file exists, so no new take replaced it.
		recorder.startRecording();
		String take = recorder.getOutputPath();

		new StartRecordingRunnable(new DelayedRecorderStarter(chat)).run();
		assertEquals(take, recorder.getOutputPath());
		assertTrue(new File(take).exists());
	}

	@Test
	public void aPictureThatArrivesRedrawsTheChatAndACachedOneDoesNot() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		send(hong, me, "0103", FileStore.put("c.png", png()), "");
		TestSupport.waitFor("the thumbnail", () -> chat.messages.size() == 1
				&& !((CustomServiceMessage) chat.messages.get(0)).getThumbPath().isEmpty());
		// A one-element array lets the anonymous observer count redraws.
		int[] redraws = { 0 };
		chat.messageAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		// The wait ends once five idle rounds pass with no redraw, so the count is settled before
		// the checks.
		TestSupport.waitFor("the picture loaded and the rows settled", () -> {
			int before = redraws[0];
			for (int i = 0; i < 5; i++) {
				TestSupport.idle();
			}
			return before == redraws[0];
		});

		// a row that binds the picture from the loader's cache asks for no redraw; a picture that arrives does
		int settled = redraws[0];
		// Binding the row again from the loader's cache must not ask for a redraw.
		chat.messageAdapter.getView(0, null, chat.messageList);
		assertEquals(settled, redraws[0]);
		// The view is tagged with the URL the load reports, so the callback takes the picture as
		// arriving for its own row and redraws once.
		ImageView image = new ImageView(chat);
		image.setTag("arrived.png");
		ChatItemViewHolder row = (ChatItemViewHolder) chat.messageList.getChildAt(0).getTag();
		row.photoLoadCallback.onImageLoaded(image, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "arrived.png");
		assertEquals(settled + 1, redraws[0]);

		// a row rebound to the next message before the picture loads gives that message no picture
		send(hong, me, "0100", "看到了吗", "");
		TestSupport.waitFor("the text", () -> chat.messages.size() == 2);
		CustomServiceMessage picture = (CustomServiceMessage) chat.messages.get(0);
		CustomServiceMessage text = (CustomServiceMessage) chat.messages.get(1);
		// Clearing the thumb path makes the row load the picture again; the same view is then
		// bound to the text, so the load must not give the text a picture.
		picture.setThumbPath("");
		View rebound = chat.messageAdapter.getView(0, null, chat.messageList);
		chat.messageAdapter.getView(1, rebound, chat.messageList);
		TestSupport.waitFor("the picture", () -> !picture.getThumbPath().isEmpty() || !text.getThumbPath().isEmpty());
		assertEquals("", text.getThumbPath());
		hong.close();
	}

	@Test
	public void aSessionOrForwardRowReboundBeforeItsHeadLoadsLeavesTheNextOneAlone() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		Users.User hong = friendOf(me, "小红");
		Users.User gang = friendOf(me, "小刚");
		// The heads are stored on the server's user info, so sessions and forward items load them.
		hong.info.put("HeadImg", FileStore.put("h.png", png()));
		gang.info.put("HeadImg", FileStore.put("g.png", png()));
		ServerClient.sendLeaveMessage("0100", hong.id, me.id, "在吗", "");
		ServerClient.sendLeaveMessage("0100", gang.id, me.id, "在吗", "");
		loginWithPush(me);
		ListView sessions = (ListView) main.findViewById(R.id.custom_service_listView);
		// In the session list getDraft holds the loaded head path, so both rows have heads before
		// the check.
		TestSupport.waitFor("both sessions with their heads", () -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 2
				&& !((ChatSession) sessions.getAdapter().getItem(0)).getDraft().isEmpty()
				&& !((ChatSession) sessions.getAdapter().getItem(1)).getDraft().isEmpty());
		ChatSession first = (ChatSession) sessions.getAdapter().getItem(0);
		ChatSession second = (ChatSession) sessions.getAdapter().getItem(1);
		String own = second.getDraft();
		// the first head's load starts, the row moves on to the second session, and a new row loads the first head again
		first.setDraft("gone.png");
		// The first head is set to a name no load produced; a row bound to 0 is rebound to 1, then
		// a new row loads 0, which must refill only the first session.
		sessions.getAdapter().getView(1, sessions.getAdapter().getView(0, null, sessions), sessions);
		sessions.getAdapter().getView(0, null, sessions);
		TestSupport.waitFor("the first head", () -> !"gone.png".equals(first.getDraft()));
		assertEquals(own, second.getDraft());

		ForwardMessageActivity forward = TestSupport.open(Robolectric.buildActivity(ForwardMessageActivity.class,
				new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "好文章")));
		ListView targets = (ListView) forward.findViewById(R.id.contact_list);
		// The forward list gets the same check through its avatar URLs.
		ForwardItem one = (ForwardItem) targets.getAdapter().getItem(0);
		ForwardItem other = (ForwardItem) targets.getAdapter().getItem(1);
		TestSupport.waitFor("both heads", () -> !one.getAvatarUrl().isEmpty() && !other.getAvatarUrl().isEmpty());
		String its = other.getAvatarUrl();
		one.setAvatarUrl("");
		targets.getAdapter().getView(1, targets.getAdapter().getView(0, null, targets), targets);
		targets.getAdapter().getView(0, null, targets);
		TestSupport.waitFor("the first head", () -> !one.getAvatarUrl().isEmpty());
		assertEquals(its, other.getAvatarUrl());
	}

	@Test
	public void aFileRecordCellReboundBeforeItsPictureLoadsLeavesTheNextRecordAlone() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		send(hong, me, "0103", FileStore.put("d.png", png()), "");
		send(hong, me, "0103", FileStore.put("e.png", png()), "");
		TestSupport.waitFor("the pictures", () -> chat.messages.size() == 2);
		// The file records of the friend show both pictures, each loading its own thumbnail.
		FileRecordActivity files = TestSupport.open(Robolectric.buildActivity(FileRecordActivity.class,
				new Intent().putExtra("friendid", hong.user.id)));
		GridView grid = (GridView) files.findViewById(R.id.myGrid);
		CustomServiceMessage first = (CustomServiceMessage) grid.getAdapter().getItem(0);
		CustomServiceMessage second = (CustomServiceMessage) grid.getAdapter().getItem(1);
		TestSupport.waitFor("the cells' pictures", () -> !first.getThumbPath().isEmpty() && !second.getThumbPath().isEmpty());

		String own = second.getThumbPath();
		first.setThumbPath("");
		View cell = grid.getAdapter().getView(0, null, grid);
		grid.getAdapter().getView(1, cell, grid);
		// The wait ends on either the first getting a picture or the second's changing; the assert
		// then requires the second unchanged.
		TestSupport.waitFor("the first picture", () -> !first.getThumbPath().isEmpty() || !own.equals(second.getThumbPath()));
		assertEquals(own, second.getThumbPath());
		hong.close();
	}

	@Test
	public void theChatsTabChangesItsSessionsOnTheUiThreadOnly() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		Users.User hong = friendOf(me, "小红");
		ServerClient.sendLeaveMessage("0100", hong.id, me.id, "在吗", "");
		// The list is safe to write from any thread, since the listener may be called off the UI
		// thread.
		List<Boolean> onUiThread = new CopyOnWriteArrayList<Boolean>();
		CustomServiceList.listener = new RefreshCallback() {
			public void onMessageAdded(ChatSession session, CustomServiceMessage message) {
				// Records whether each call runs on the main looper.
				onUiThread.add(Looper.myLooper() == Looper.getMainLooper());
			}

			public void onChanged() {
			}

			public void onStatusUpdate(int code, String status) {
			}

			public void onNameChanged(String name) {
			}

			public void onSessionRemoved(String targetId) {
			}
		};
		loginWithPush(me);
		ListView list = (ListView) main.findViewById(R.id.custom_service_listView);
		TestSupport.waitFor("the offline message", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The one offline message was added on the UI thread, the only call.
		assertEquals(Arrays.asList(true), onUiThread);

		// 小红 deletes me: the push thread takes the notice (friends to reload) and leaves the
		// sessions to the UI thread
		ServerClient.fetchApiRaw("Admin/DelFriend?userid=" + hong.id + "&friendid=" + me.id);
		// The push thread takes the notice and asks FriendCache for a refresh; after the sleep the
		// session is still there, since its removal waits for the UI thread, which waitFor then
		// runs.
		TestSupport.waitOffUi("the notice", () -> FriendCache.needRefresh);
		Thread.sleep(200);
		assertEquals(1, SessionListManager.getSessions().size());
		TestSupport.waitFor("the session gone", () -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void messagesOfOneSenderKeepTheirOrderWhicheverNoticeComesFirst() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		// Both messages are posted, but only the second gets a push notice.
		ServerClient.sendLeaveMessage("0100", hong.user.id, me.id, "周五春游", "");
		String second = new JSONObject(ServerClient.sendLeaveMessage("0100", hong.user.id, me.id, "八点校门口集合", ""))
				.getString("token");
		// the second one's notice is answered first
		hong.send("0100" + PushServer.pad(hong.user.id) + PushServer.pad(me.id) + second);
		ListView list = (ListView) main.findViewById(R.id.custom_service_listView);
		TestSupport.waitFor("both messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& "2".equals(text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_hint)));
		// The row shows the latest text and an unread count of 2, while the chat keeps the earlier
		// message first.
		assertEquals("八点校门口集合", text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_content));
		assertEquals("周五春游", ((CustomServiceMessage) openChat(hong.user).messages.get(0)).getName());
		hong.close();
	}

	@Test
	public void aChatClosedByAKickOutNoLongerHearsFromTheList() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		Users.User hong = friendOf(me, "小红");
		loginWithPush(me);
		Intent intent = new Intent().putExtra("userid", Integer.parseInt(hong.id)).putExtra("toNickName", "小红");
		// The controller is kept so the test can drive the chat's lifecycle after it finishes.
		ActivityController<CustomServiceListDetail> chat = Robolectric.buildActivity(CustomServiceListDetail.class, intent);
		TestSupport.open(chat);
		// An open chat has set the list's listener.
		assertTrue(CustomServiceList.listener != null);

		// A second login as the same user elsewhere kicks this one out: Login starts and the chat
		// finishes.
		TestSupport.Peer elsewhere = new TestSupport.Peer(me);
		TestSupport.follow(Login.class);
		assertTrue(chat.get().isFinishing());
		chat.pause().stop().destroy();
		// Destroying the finished chat clears the listener, so the list no longer calls it.
		assertNull(CustomServiceList.listener);
		elsewhere.close();
	}
}
