/*
 * Tests the push client against the test push server. connectAfterBoot logs in, points
 * SocketProtocol at the server, and delivers a boot broadcast. It then runs PushService and waits
 * until the server sees the user online and the static socket is set. Each test then sends a push
 * line from a Peer and checks what the service does: store the message, notify, call listeners,
 * open a screen, log out, or reconnect. The static running field carries the service into the
 * @After method, which destroys it so the next test opens a fresh socket.
 */
package com.example.yjzh.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.bll.AppStorage;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.friend.FriendNewActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PushServer;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private static PushService running;

	/** Stops the service a test ran, as logging out does; a later one then opens its own socket. */
	@After
	public void stopPush() {
		if (running != null) {
			// Clearing the field after onDestroy keeps a later test from destroying the same
			// service twice.
			running.onDestroy();
			running = null;
		}
	}

	/**
	 * Logs the user in, then starts the push service as the phone's start does (the main screen
	 * is not what shows the messages then), and waits for its login on the push socket.
	 */
	public static MainActivity connectAfterBoot(Users.User user) throws Exception {
		MainActivity main = TestSupport.login(user);
		// The host name is resolved to an address first, because serverIp takes the numeric form
		// the client dials.
		SocketProtocol.serverIp = InetAddress.getByName("api.chatapp.example").getHostAddress();
		SocketProtocol.serverPort = PushServer.port();
		SocketStateStore.saveSocketState(main);
		// Clearing the recorded started services leaves only what the boot receiver starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		new BootupReceiver().onReceive(main, new Intent(Intent.ACTION_BOOT_COMPLETED));
		running = TestSupport.runService(PushService.class);
		// Both conditions matter: the server must see the login, and the static socket the later
		// tests inspect must be set.
		TestSupport.waitFor("the push login", () -> PushServer.isOnline(user.id) && PushService.socket != null);
		return main;
	}

	@Test
	public void aMessageFromAnotherUserIsStoredNotifiedAndOpensTheChat() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		Users.User other = TestSupport.newUser("小红");
		// Friend requests are applied in both directions before connecting.
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + other.id + "&friendid=" + me.id);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + me.id + "&friendid=" + other.id);
		connectAfterBoot(me);
		// A copy-on-write list, because the listener is called from the service's thread while the
		// test thread reads it.
		List<String> heard = new CopyOnWriteArrayList<String>();
		PushService.addListener(heard::add);

		// sendLeaveMessage returns JSON holding a token. The push line is built from type code,
		// padded sender id, padded receiver id, then that token.
		String token = new JSONObject(ServerClient.sendLeaveMessage("0100", other.id, me.id, "你好", "")).getString("token");
		new TestSupport.Peer(other).send("0100" + PushServer.pad(other.id) + PushServer.pad(me.id) + token);

		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
		TestSupport.waitFor("the listener", () -> !heard.isEmpty());
		// The first string the listener hears must contain "1100".
		assertTrue(heard.get(0).contains("1100"));
		List sessions = new MessageStore(app).listChat(other.id, false);
		CustomServiceMessage stored = (CustomServiceMessage) ((ChatSession) sessions.get(0)).getMessages().get(0);
		assertEquals("你好", stored.getName());
		// The stored message counts as received, not sent by this user.
		assertFalse(stored.isSentByMe());

		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("你好", shadowOf(notification).getContentText().toString());
		// The intent saved in the notification's PendingIntent is replayed into a new
		// MainActivity. That activity must forward to CustomServiceListDetail with the sender's id
		// as an int extra.
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
		MainActivity opened = TestSupport.open(Robolectric.buildActivity(MainActivity.class, tapped));
		Intent chat = shadowOf(opened).getNextStartedActivity();
		assertEquals(CustomServiceListDetail.class.getName(), chat.getComponent().getClassName());
		assertEquals(Integer.parseInt(other.id), chat.getIntExtra("userid", -1));
	}

	@Test
	public void aFriendRequestIsNotifiedAndOpensTheNewFriends() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		Users.User other = TestSupport.newUser("小红");
		// storage where the boot's note cannot be written: the push service starts all the same
		assertTrue(new File(AppStorage.getInstance().getStoragePath(), "aaa").createNewFile());
		connectAfterBoot(me);

		// A friend request line carries only the type code and the two padded ids, with no token.
		new TestSupport.Peer(other).send("0110" + PushServer.pad(other.id) + PushServer.pad(me.id));

		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		TestSupport.waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// The notification text is built from the sender's nickname.
		assertEquals("小红请求添加你为好友", shadowOf(notification).getContentText().toString());
		assertEquals(FriendNewActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aSecondLoginElsewhereKicksThisOneOutToLogin() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		connectAfterBoot(me);

		// Building a Peer for the same user is the whole second login; nothing is sent through it.
		new TestSupport.Peer(me);

		TestSupport.follow(Login.class);
		assertFalse(AccountStore.isLoggedIn());
		// Being kicked out stops Service2, which is recorded as the next stopped service.
		assertEquals(Service2.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void heartbeatsAreAnsweredAndThreeMissedOnesReconnect() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		Context context = connectAfterBoot(me);

		// With retryCount at 1, running one heartbeat must bring it back to 0 once the server
		// answers.
		PushService.retryCount = 1;
		new HeartbeatTask().run();
		TestSupport.waitFor("the 1999 answer", () -> PushService.retryCount == 0);

		Socket before = PushService.socket;
		// Setting the count to 3 makes the connectivity broadcast below reconnect instead of
		// waiting.
		PushService.retryCount = 3;
		new PushService$MyReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitFor("a new connection", () -> PushService.socket != null && PushService.socket != before
				&& PushService.socket.isConnected() && PushServer.isOnline(me.id));
		// The new socket must differ from the old one, be connected, and be online on the server,
		// and the old socket must be closed.
		assertTrue(before.isClosed());
	}
}
