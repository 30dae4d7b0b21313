package com.example.yjzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.contacts.CompanyContactsCache;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.assistant.GroupAssistantStorage;
import com.example.yjzh.push.PushService;
import com.example.yjzh.push.SocketProtocol;
import com.example.yjzh.push.SocketStateStore;
import com.taihe.school.im.R;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ChatServer;
import server.PushServer;
import server.Users;

/**
 * What the tests share: the server replacement on loopback, users made on it, logging in
 * through the app's own Login screen, following the screens the app opens, and a second user's
 * raw push-socket client. Waiting idles the main looper, so that work handed to the UI thread
 * runs, while the app's and the server's threads go on in real time.
 */
public final class TestSupport {
	public static final String PASSWORD = "pass1234";
	/** the push service of the last login, stopped as a logout stops it */
	private static PushService push;
	/** the screens the tests opened through here */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	private static final AtomicLong phones = new AtomicLong(13800000000L + (System.nanoTime() / 1000 % 1000000) * 100);

	private TestSupport() {
	}

	public static void startServer() {
		try {
			ChatServer.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A user registered earlier, with a phone number as login and PASSWORD. */
	public static Users.User newUser(String nickName) {
		startServer();
		return Users.create(String.valueOf(phones.incrementAndGet()), PASSWORD, nickName, 0, "1", "");
	}

	/**
	 * What a logout leaves behind (personal/LogoutListener), so that each test begins as a new
	 * login in a new process would: the app keeps its state in statics, which outlive a test.
	 */
	public static void loggedOut() {
		for (ActivityController<?> screen : screens) {
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished or destroyed
			}
		}
		screens.clear();
		if (push != null) {
			push.onDestroy();
			push = null;
		}
		BaseActivity.clearAllActivitys();
		AccountStore.clearAccount(RuntimeEnvironment.getApplication());
		PushService.pendingMessages = new ArrayList<>();
		SessionListManager.clearSessions();
		GroupCache.loadPending = true;
		GroupCache.getGroups().clear();
		FriendCache.needRefresh = true;
		FriendCache.getFriends().clear();
		CompanyContactsCache.getContacts().clear();
		CompanyContactsCache.setUpdateTime(0L);
		GroupAssistantStorage.getMessages().clear();
	}

	/** Logs the user in through the Login screen and opens the main screen the app opens. */
	public static MainActivity login(Users.User user) {
		startServer();
		loggedOut();
		Login login = open(Robolectric.buildActivity(Login.class));
		((EditText) login.findViewById(R.id.login_phone_edittext)).setText(user.login);
		((EditText) login.findViewById(R.id.login_password_edittext)).setText(PASSWORD);
		login.findViewById(R.id.login_confirm_image).performClick();
		MainActivity main = follow(MainActivity.class);
		assertEquals(user.id, AccountStore.getCurrentAccount().getName());
		return main;
	}

	/**
	 * Logs in, then runs the push service that the main screen starts, with the socket address
	 * that Load fetched at the app's start (Home/GetSocketSetModel), until the server has the
	 * user online.
	 */
	public static MainActivity loginWithPush(Users.User user) {
		MainActivity main = login(user);
		try {
			JSONObject socket = new JSONObject(ServerClient.fetchApi("Home/GetSocketSetModel")).getJSONObject("options");
			SocketProtocol.serverIp = socket.getString("IP");
			SocketProtocol.serverPort = socket.getInt("Point");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		SocketStateStore.saveSocketState(main);
		push = runService(PushService.class);
		waitFor("the push login", () -> PushServer.isOnline(user.id));
		return main;
	}

	/** Waits up to 15 s for the condition, running the main looper's due work meanwhile. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			idle();
		}
	}

	/**
	 * Waits up to 15 s for the condition with the main looper held, as a busy UI thread holds it:
	 * what the app's threads hand to the UI thread waits, and what they do themselves goes on.
	 */
	public static void waitOffUi(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Puts a finger on a letter of an alphabet bar (27 slots: #, then A to Z) and lifts it. */
	public static void touchLetter(View bar, char letter) {
		float y = bar.getHeight() * ((letter == '#' ? 0 : letter - 'A' + 1) + 0.5f) / 27;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		idle();
	}

	/** Runs what is due on the main looper, letting 50 ms pass. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the app starts an activity of the class, then creates and shows it. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent[] started = new Intent[1];
		waitFor("the app to open " + cls.getSimpleName(), () -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
					started[0] = intent;
					return true;
				}
			}
			return false;
		});
		return open(Robolectric.buildActivity(cls, started[0]));
	}

	/** Creates and shows a screen; the next logout destroys it, as leaving the app would. */
	public static <T extends Activity> T open(ActivityController<T> screen) {
		screens.add(screen);
		return screen.setup().get();
	}

	/** Runs the service the app last asked to start (Robolectric only records the request). */
	public static <T extends Service> T runService(Class<T> cls) {
		Intent[] started = new Intent[1];
		waitFor("the app to start " + cls.getSimpleName(), () -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
					started[0] = intent;
					return true;
				}
			}
			return false;
		});
		return Robolectric.buildService(cls, started[0]).create().startCommand(0, 1).get();
	}

	/** Another user's client on the push socket: logs in and collects what the server sends it. */
	public static class Peer extends Thread {
		public final Users.User user;
		private final Socket socket;
		private final Writer writer;
		private final List<String> received = new ArrayList<String>();

		public Peer(Users.User user) throws Exception {
			this.user = user;
			socket = new Socket(InetAddress.getByName("api.chatapp.example"), PushServer.port());
			writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			setDaemon(true);
			start();
			send("0000" + PushServer.pad(user.id) + user.get("Token"));
			waitOffUi(user.id + " online", () -> PushServer.isOnline(user.id));
		}

		public synchronized void send(String packet) throws Exception {
			writer.write(PushServer.DELIMITER + packet);
			writer.flush();
		}

		/** Waits for a packet that starts with the prefix and answers it. */
		public String await(String prefix) {
			String[] found = new String[1];
			waitFor(user.id + " to get " + prefix, () -> {
				synchronized (received) {
					for (String packet : received) {
						if (packet.startsWith(prefix)) {
							found[0] = packet;
							received.remove(packet);
							return true;
						}
					}
					return false;
				}
			});
			return found[0];
		}

		@Override
		public void run() {
			char[] buffer = new char[8192];
			try (Reader reader = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
				int n;
				while ((n = reader.read(buffer)) > 0) {
					for (String packet : new String(buffer, 0, n).split(PushServer.DELIMITER)) {
						if (!packet.isEmpty()) {
							synchronized (received) {
								received.add(packet);
							}
						}
					}
				}
			} catch (Exception e) {
				// closed
			}
		}

		public void close() throws Exception {
			socket.close();
		}
	}

	/** A content provider of the phone (SMS inbox, contacts) that answers every query with its rows. */
	public abstract static class RowsProvider extends ContentProvider {
		/** the rows, each in the order of the columns the app asks for */
		protected abstract Object[][] rows();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows()) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
