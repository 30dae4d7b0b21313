package com.example.yjzh.customserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.store.DraftStore;
import com.example.yjzh.customserver.photo.GalleryActivity;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.push.PushService;
import com.example.yjzh.push.SocketProtocol;
import com.example.yjzh.push.SocketStateStore;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FileStore;
import server.PushServer;
import server.Users;

/**
 * Issue 5's chat jobs between two users of the server replacement: the logged-in user works
 * through the app, the other one through the server's API and a push socket of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/** process-wide state of a login: start each test as a fresh login does */
	@Before
	public void loggedOut() {
		FriendCache.needRefresh = true;
		FriendCache.getFriends().clear();
		SessionListManager.clearSessions();
		SessionListManager.enabled = true;
		CustomServiceList.listener = null;
	}

	static Users.User friendOf(Users.User me, String nickName) {
		Users.User friend = TestSupport.newUser(nickName);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + me.id + "&friendid=" + friend.id);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + friend.id + "&friendid=" + me.id);
		return friend;
	}

	static MainActivity loginWithPush(Users.User me) {
		MainActivity main = TestSupport.login(me);
		try {
			SocketProtocol.serverIp = InetAddress.getByName("api.chatapp.example").getHostAddress();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		SocketProtocol.serverPort = PushServer.port();
		SocketStateStore.saveSocketState(main);
		TestSupport.runService(PushService.class);
		TestSupport.waitFor("the push login and the friends", () -> PushServer.isOnline(me.id) && !FriendCache.needRefresh);
		return main;
	}

	/** the other user sends a one-to-one message as the app does: the post, then the push packet */
	static String send(TestSupport.Peer from, Users.User to, String type, String text, String length) throws Exception {
		String token = new JSONObject(ServerClient.sendLeaveMessage(type, from.user.id, to.id, text, length)).getString("token");
		from.send("0100" + PushServer.pad(from.user.id) + PushServer.pad(to.id) + token);
		return token;
	}

	static CustomServiceListDetail openChat(Users.User with) {
		Intent intent = new Intent().putExtra("userid", Integer.parseInt(with.id)).putExtra("toNickName", with.get("NickName"));
		return Robolectric.buildActivity(CustomServiceListDetail.class, intent).setup().get();
	}

	/** a file of the app's own kind, as a picker or recorder leaves it */
	static String file(String name, byte[] content) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Files.write(file.toPath(), content);
		return file.getPath();
	}

	/** the server's record of a message the app sent (read without marking it fetched) */
	static JSONObject record(String token) throws Exception {
		return new JSONObject(ServerClient.fetchApiRaw("Chat/GetLeaveMessageListByToken?token=" + token + "&isUp=false"))
				.getJSONArray("options").getJSONObject(0);
	}

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sessionListShowsOfflineAndNewMessagesPinsAndOpensTheChat() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		send(hong, me, "0100", "在吗", "");

		MainActivity main = loginWithPush(me);
		ListView list = (ListView) main.findViewById(R.id.custom_service_listView);
		TestSupport.waitFor("the offline message", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		send(hong, me, "0103", "http://server.example/Upload/1_a.jpg", "");
		TestSupport.waitFor("the new message", () -> "2".equals(text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_hint)));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小红", text(row, R.id.custom_service_item_name));
		assertEquals("[图片]", text(row, R.id.custom_service_item_content));

		// long press: pin
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_top).performClick();
		assertTrue(((ChatSession) SessionListManager.getSessions().get(0)).isTop());

		// tap: the chat opens on this session and the unread count goes
		list.performItemClick(row, 0, 0);
		CustomServiceListDetail chat = TestSupport.follow(CustomServiceListDetail.class);
		assertEquals("小红", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, chat.messages.size());
		assertEquals("在吗", ((CustomServiceMessage) chat.messages.get(0)).getName());
		assertEquals(0, ((ChatSession) SessionListManager.getSessions().get(0)).getUnreadCount());
		hong.close();
	}

	@Test
	public void theChatSendsEachKindAndThePeerGetsIt() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		byte[] png = png();

		chat.inputEdit.setText("你好[微笑]");
		chat.selectButton.performClick();
		chat.findViewById(R.id.custom_service_detail_bottom_photo_image).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("isTakePhoto", true).putExtra("url", file("p.png", png)));
		chat.findViewById(R.id.custom_service_detail_bottom_file_image).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(file("报告.doc", new byte[1500])))));
		chat.findViewById(R.id.custom_service_detail_bottom_location_image).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("localUrl", file("map.png", png)).putExtra("lat", 30.5).putExtra("lon", 114.3)
						.putExtra("name", "学校").putExtra("address", "东门"));
		new VoiceRecordHandler(chat).onRecordFinished(3f, file("v.amr", new byte[800]));
		new MediaSelectCallback(chat).onPathSelected(file("v.mp4", new byte[900]));

		String[][] expected = { { "0100", "你好[微笑]", "" }, { "0103", "http", "" }, { "0104", "http", "1.46K" },
				{ "0106", "http", "30.5,114.3,学校,东门" }, { "0101", "http", "3" }, { "0102", "http", "" } };
		TestSupport.waitFor("all six sent", () -> chat.messages.size() == 6
				&& chat.messages.stream().allMatch(m -> ((CustomServiceMessage) m).getSendState() == 3));
		Set<String> pushed = new HashSet<String>();
		for (int i = 0; i < expected.length; i++) {
			pushed.add(hong.await("1100" + PushServer.pad(me.id) + PushServer.pad(hong.user.id)).substring(44));
		}
		for (int i = 0; i < expected.length; i++) {
			String token = ((CustomServiceMessage) chat.messages.get(i)).getToken();
			assertTrue(pushed.contains(token));
			JSONObject record = record(token);
			assertEquals(expected[i][0], record.getString("Type"));
			assertTrue(record.getString("StrText").startsWith(expected[i][1]));
			assertEquals(expected[i][2], record.getString("Length"));
		}
		hong.close();
	}

	@Test
	public void eachReceivedKindShowsAndOpens() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(friendOf(me, "小红"));
		loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);
		String picture = FileStore.put("a.png", png());
		send(hong, me, "0100", "晚上好", "");
		send(hong, me, "0103", picture, "");
		send(hong, me, "0101", FileStore.put("v.amr", new byte[800]), "3");
		send(hong, me, "0104", FileStore.put("report.doc", new byte[1500]), "1.46K");
		send(hong, me, "0102", FileStore.put("v.mp4", new byte[900]), "");
		send(hong, me, "0106", picture, "30.5,114.3,学校,东门");
		send(hong, me, "0107", "http://example.com/a", "标题");
		TestSupport.waitFor("seven messages", () -> chat.messages.size() == 7);

		ListView list = chat.messageList;
		View[] rows = new View[7];
		for (int i = 0; i < 7; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		assertEquals("晚上好", text(rows[0], R.id.custom_service_item_left_content));
		assertEquals("3''", text(rows[2], R.id.custom_service_item_left_voice_time));
		assertEquals("1.46K", text(rows[3], R.id.custom_service_item_left_file_size));
		assertEquals("学校", text(rows[5], R.id.custom_service_item_left_location_name));
		assertEquals("标题", text(rows[6], R.id.custom_service_item_left_web_share_name));
		CustomServiceMessage image = (CustomServiceMessage) chat.messages.get(1);
		CustomServiceMessage video = (CustomServiceMessage) chat.messages.get(4);
		TestSupport.waitFor("the picture, voice and video downloaded", () -> !image.getThumbPath().isEmpty()
				&& !((CustomServiceMessage) chat.messages.get(2)).getMediaId().isEmpty() && !video.getLocalUrl().isEmpty());

		rows[1].findViewById(R.id.custom_service_item_left_image).performClick();
		assertEquals(GalleryActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		rows[4].findViewById(R.id.left_play_btn).performClick();
		assertEquals(video.getLocalUrl(), shadowOf(chat).getNextStartedActivity().getStringExtra("videoUrl"));
		rows[5].findViewById(R.id.custom_service_item_left_location_relativelayout).performClick();
		assertEquals(30.5, shadowOf(chat).getNextStartedActivity().getDoubleExtra("lat", 0), 0);
		rows[6].findViewById(R.id.custom_service_item_left_web_share_relativeLayout).performClick();
		assertEquals("http://example.com/a", shadowOf(chat).getNextStartedActivity().getDataString());
		rows[3].findViewById(R.id.custom_service_item_left_file_relativeLayout).performClick();
		TestSupport.waitFor("the file downloaded and opened", () -> {
			Intent opened = shadowOf(chat).getNextStartedActivity();
			return opened != null && Intent.ACTION_VIEW.equals(opened.getAction());
		});
		hong.close();
	}

	static CustomServiceMessage sendText(CustomServiceListDetail chat, String words) {
		chat.inputEdit.setText(words);
		chat.selectButton.performClick();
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
		hong.await("1100");

		View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
		row.findViewById(R.id.custom_service_item_right_content).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_back).performClick();
		assertTrue(hong.await("1199" + PushServer.pad(me.id) + PushServer.pad(hong.user.id)).endsWith(mine.getToken()));
		TestSupport.waitFor("the message gone here", () -> chat.messages.isEmpty());
		assertFalse(new MessageStore(chat).hasToken(mine.getToken()));
		assertEquals("[]", new JSONObject(ServerClient.fetchApiRaw("Chat/GetLeaveMessageListByToken?token=" + mine.getToken()))
				.getJSONArray("options").toString());

		String theirs = send(hong, me, "0100", "也发错了", "");
		TestSupport.waitFor("the peer's message", () -> chat.messages.size() == 1);
		ServerClient.fetchApiRaw("Chat/P2PCancelMessageByToken?token=" + theirs);
		hong.send("0199" + PushServer.pad(hong.user.id) + PushServer.pad(me.id) + theirs);
		TestSupport.waitFor("the peer's message gone", () -> chat.messages.isEmpty());
		assertFalse(new MessageStore(chat).hasToken(theirs));
		hong.close();
	}

	@Test
	public void aFailedMessageIsResentWithItsTokenAndDraftsAndTypingShow() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.Peer hong = new TestSupport.Peer(TestSupport.newUser("小红"));
		MainActivity main = loginWithPush(me);
		CustomServiceListDetail chat = openChat(hong.user);

		// not friends yet: the server refuses, the message is marked failed and not a friend's
		CustomServiceMessage refused = sendText(chat, "你好");
		assertEquals(2, refused.getSendState());
		assertFalse(refused.isVisible());
		View row = chat.messageList.getAdapter().getView(0, null, chat.messageList);
		assertEquals(View.VISIBLE, row.findViewById(R.id.custom_service_item_right_send_type).getVisibility());
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + me.id + "&friendid=" + hong.user.id);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + hong.user.id + "&friendid=" + me.id);
		String localToken = refused.getToken();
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
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		ListView list = (ListView) main.findViewById(R.id.custom_service_listView);
		assertEquals("[草稿]还没写完", text(list.getAdapter().getView(0, null, list), R.id.custom_service_item_content));
		CustomServiceListDetail again = openChat(hong.user);
		assertEquals("还没写完", again.inputEdit.getText().toString());
		again.inputEdit.setText("");
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("", DraftStore.getDraftContent(hong.user.id, false));
		hong.close();
	}
}
