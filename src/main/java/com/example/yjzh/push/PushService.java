/*
 * Runs the client end of a socket chat channel as an Android service whose state is static, so the
 * broadcast receiver, timer tasks and worker runnables share one socket, writer, timer, retry
 * count and pending-session list. onCreate must run first, since it sets the context and
 * MessageStore that the static helpers rely on. initPush closes any old socket, prepares the
 * reader task, connects on a worker thread and restarts a 3-second timer. The chat send methods
 * save a local copy, post content to ServerClient, swap in the server token and write a
 * delimiter-prefixed packet, while parseServerMessages splits incoming text and dispatches each
 * packet on its four-digit prefix.
 */
package com.example.yjzh.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.example.yjzh.MainActivity;
import com.example.yjzh.ConnectionManager;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.HttpHelper;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.customserver.video.MultDealVideoRequestActivity;
import com.example.yjzh.customserver.video.MultVidoeChatActivity;
import com.example.yjzh.customserver.video.SingleDealVideoRequestActivity;
import com.example.yjzh.customserver.video.SingleVidoeChatActivity;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.friend.FriendNewActivity;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.notice.NoticeActicity;
import com.example.yjzh.util.NoticeFlagStore;
import com.example.yjzh.util.NotificationHelper;
import com.taihe.school.im.R;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushService extends Service {
    /**
     * closeSocket closes it and sets it to null together with socket and writer, so the three are
     * reset as a group on every reconnect from initPush.
     */
    static BufferedReader reader = null;
    /**
     * Every send method prints to it after checking the socket, not this field, so socket and
     * writer are expected to be set and cleared together, as closeSocket does.
     */
    static PrintWriter writer = null;
    /**
     * Built once by initPollTask as a SocketReader and kept across reconnects, because
     * initPollTask only creates it while it is still null.
     */
    static Runnable pollTask;
    /**
     * Application context stored by onCreate; intents, notifications, wake locks and the
     * MessageStore are all built from it, so static helpers that use it must not run before
     * onCreate.
     */
    static Context context;
    /**
     * isSocketReady and connectSocket both inspect it, and closeSocket closes it and sets it back
     * to null.
     */
    static Socket socket;
    /**
     * List of MessageListener objects. It is created lazily by addListener, so it is null
     * until the first listener is added.
     */
    static List<MessageListener> listeners;
    /**
     * When false, onStartCommand starts a fresh pendingMessages list, storeIncomingMessage saves
     * and notifies by itself, a 1001 packet calls BaseActivity.kickOut and a 1112 packet removes
     * the session itself. A start intent with a non-empty boot extra sets it back to false.
     */
    public static boolean active = false;
    /**
     * Compared with the sender id in storeIncomingMessage; while MainActivity.active is also true,
     * a message from this id raises no notification.
     */
    public static String currentChatUserId = "";
    /**
     * Raw list of ChatSession objects kept newest first, because storeIncomingMessage moves every
     * touched session to index 0. onStartCommand, onDestroy and the 1100 packet replace it with a
     * new empty list.
     */
    public static List pendingMessages = new ArrayList();
    /**
     * Volatile because the broadcast receiver, the 1999 packet and stopTimer all write it from
     * different threads. The receiver sends 0999 and increments it while it is below 3 and calls
     * initPush once it reaches 3; a 1999 packet or any stopTimer call sets it back to 0.
     */
    static volatile int retryCount = 0;
    /**
     * Set in onCreate; every notification in this class is posted under id 1001, so a new one
     * replaces whatever is showing.
     */
    private static NotificationManager notificationManager;
    /**
     * Partial wake lock held between acquireWakeLock and releaseWakeLock; null while none is held.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * The single java.util.Timer that runs HeartbeatTask; startTimer cancels any existing one
     * before creating the next, so at most one is live.
     */
    private static Timer timer;
    /**
     * Created in onCreate; send paths use it to save local copies and rewrite them with server
     * tokens, and incoming paths use it to save or delete conversations.
     */
    private static MessageStore messageStore;
    /**
     * Created during class initialisation, so it is bound to the Looper of the thread that first
     * loads PushService; the video-call launchers posted from parseServerMessages run on that
     * thread.
     */
    private static Handler handler = new Handler();
	/**
	 * Only read here: notifications pass badgeCount + 1 to NotificationHelper.setBadge, and
	 * nothing in this class increments it.
	 */
	public static int badgeCount = 0;
	/**
	 * Per-instance, unlike the other fields: created in onCreate with this service and released in
	 * onDestroy.
	 */
	private ConnectionManager connectionManager;
	/**
	 * Cancels and drops the timer and also zeroes retryCount. startTimer calls it whenever a timer
	 * exists, so every restart of the timer starts the retry count again from 0, including the
	 * restart the broadcast receiver triggers right after incrementing it.
	 */
	private static void stopTimer() {
        retryCount = 0;
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

   
    /**
     * Replaces any running timer with a new one that runs HeartbeatTask first after 3000 ms and
     * then every 3000 ms at a fixed rate; with a fixed rate, a late run is followed by catch-up
     * runs instead of shifting the schedule.
     */
    static void startTimer() {
        try {
            if (timer != null) {
               stopTimer();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new HeartbeatTask(), 3000, 3000);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the static context is set first because MessageStore and the static
     * helpers read it, and the callback is attached only after the ConnectionManager exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        messageStore = new MessageStore(context);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        connectionManager = new ConnectionManager(this);
        
        connectionManager.setCallback(new SocketCallback(this));
    }

    /**
     * Rebuilds the connection only for a logged-in user: if no account is loaded it loads one from
     * storage and checks again, and if there is still none it returns without touching the socket
     * or the timer. Exceptions are printed and swallowed, so callers such as the 9999 packet and
     * the broadcast receiver cannot tell whether it worked.
     */
    static void initPush() {
        try {
            if (!AccountStore.isLoggedIn()) {
                AccountStore.loadAccount(context);
            }
            if (AccountStore.isLoggedIn()) {
                SocketStateStore.loadSocketState(context);
                // closeSocket must run first: it nulls socket, and connectSocket returns early
                // without starting a connector whenever the current socket still reports
                // isConnected().
                closeSocket();
                initPollTask();
                connectSocket();
                // stopTimer is called explicitly, though startTimer would call it for an existing
                // timer, so retryCount is zeroed even when no timer was running.
                stopTimer();
                startTimer();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Each start command drops pending sessions while the app is inactive and makes sure Service2
     * is running. The base implementation's return value does not depend on the flags argument; it
     * returns a sticky start mode, so the system may recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!active) {
            pendingMessages = new ArrayList();
        }
        // A non-empty boot extra marks the app inactive, so incoming messages are then saved and
        // notified from this service.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("boot"))) {
            active = false;
        }
        // Service2 is started on every start command; onDestroy and a 1001 packet stop it.
        startService(new Intent(this, Service2.class));

        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Takes a partial wake lock tagged with this class name and acquires it without a timeout, so
     * the CPU stays awake until releaseWakeLock runs, which onDestroy does. There is no try block,
     * so a call before onCreate throws on the null context.
     */
    static void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PushService.class.getName());
        wakeLock.acquire();
    }

    /**
     * Does nothing when no lock is stored; otherwise releases it and clears the field, so a second
     * call has no effect.
     */
    static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Creates pollTask only the first time, so every reconnect from initPush reuses the same
     * SocketReader instance.
     */
    private static void initPollTask() {
        try {
            if (pollTask == null) {
                pollTask = new SocketReader();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Clears only notification id 1001, the id every notification in this class is posted under.
     */
    public static void cancelNotification() {
        try {
            if (notificationManager != null) {
                notificationManager.cancel(1001);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Tears down in order: connection manager, wake lock, Service2, socket, timer, notification
     * and foreground state, then the pending list. All of it sits in one try, so an exception at
     * any step skips the steps after it, while super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            connectionManager.release();
            releaseWakeLock();
            stopService(new Intent(this, Service2.class));
            closeSocket();
            stopTimer();
            if (notificationManager != null) {
                notificationManager.cancel(1001);
                // Foreground state is removed only when the notification manager exists; passing
                // true also removes the foreground notification.
                stopForeground(true);
            }
            pendingMessages = new ArrayList();
        }catch (Throwable e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts a HeartbeatSender thread first and then closes socket, reader and writer in that
     * order. The fields are set to null only after all three closes succeed; if a close throws,
     * the catch leaves them holding the old objects.
     */
    private static void closeSocket() {
        try {
            new Thread(new HeartbeatSender()).start();
            if (socket != null) {
                socket.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            socket = null;
            reader = null;
            writer = null;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Returns at once while the current socket reports isConnected(); otherwise the connection is
     * made on a new SocketConnector thread, so socket may still be null when this method returns
     * and an immediate send is skipped by isSocketReady.
     */
    private static void connectSocket() {
        try {
            if (socket != null) {
                if (socket.isConnected()) {
                    return;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        new Thread(new SocketConnector()).start();
    }

    /**
     * Saves the local copy of an outgoing message and returns a 32-character token, a random UUID
     * with its four hyphens removed, that later updateMessage calls use to find it. Codes map to
     * message types: 0100 to 1, 0103 to 2, 0101 to 3, 0104 to 4, 0102 to 5, 0105 to 6, 0106 to 7,
     * 0107 to 8, 5000 to 9, 5001 to 10, 5002 to 11; any other code returns an empty string and
     * saves nothing. The token is assigned before parsing, so a parse failure still returns it
     * while nothing is saved.
     */
    private static String sendChatMessage(String commandID, String fromUserId, String toUserId, String sendString, String yuantu, boolean isGroupChat) {
        String token = "";
        try {
            token = UUID.randomUUID().toString().replaceAll("-", "");
            CustomServiceMessage message = new CustomServiceMessage();
            message.setToken(token);
            message.setSentByMe(true);
            if (commandID.equals("5000")) {
                message.setMessageType(9);
                message.setName(sendString);
            } else if (commandID.equals("5001")) {
                message.setMessageType(10);
                message.setName(sendString);
            } else if (commandID.equals("5002")) {
                message.setMessageType(11);
                message.setName(sendString);
            } else if ("0105".equals(commandID)) {
                message.setName(sendString);
                message.setMessageType(6);
            } else if ("0100".equals(commandID)) {
                message.setName(sendString);
                message.setMessageType(1);
            } else if ("0103".equals(commandID)) {

                // For 0103, sendString is a comma list: "p1,p2" sets the thumb path to p1 and the
                // extra value to p2, while "p1" alone sets only the thumb path.
                String[] words = sendString.split(",");
                message.setThumbPath(words[0]);
                if (words.length > 1) {
                    message.setExtra(words[1]);
                }
                message.setMessageType(2);
            } else if ("0101".equals(commandID)) {
                message.setMediaId(sendString);
                message.setMessageType(3);
                // yuantu must be a decimal integer here; a non-numeric value throws
                // NumberFormatException, which the outer catch swallows, so the token is returned
                // but no local copy is saved.
                message.setProgress(Integer.valueOf(yuantu).intValue());
            } else if ("0102".equals(commandID)) {
                message.setLocalUrl(sendString);
                message.setMessageType(5);
            } else if ("0104".equals(commandID)) {
                message.setFileTag(sendString);
                message.setMessageType(4);
                message.setFileLabel(yuantu);
            } else if ("0106".equals(commandID)) {
                message.setAddress(sendString);
                message.setMessageType(7);

                // For 0106, yuantu holds latitude, longitude, description and an optional zone,
                // comma separated; "30.5,114.3,desc" gives latitude 30.5, longitude 114.3,
                // description "desc" and no zone. With fewer than three parts words[2] throws and
                // nothing is saved.
                String[] words = yuantu.split(",");
                message.setLatitude(Double.valueOf(words[0]).doubleValue());
                message.setLongitude(Double.valueOf(words[1]).doubleValue());
                message.setDescription(words[2]);
                if (words.length > 3) {
                    message.setZoneName(words[3]);
                }
            } else if ("0107".equals(commandID)) {
                message.setName(sendString);
                message.setMessageType(8);
                message.setRemark(yuantu);
            } else {
                return "";
            }

            // The message id is local time at one-second resolution, so two messages sent in the
            // same second get the same id; the token stays distinct because it is random.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(new Date());
            message.setMessageId(currentTime);
            message.setTimestamp(System.currentTimeMillis());
            message.setSenderId(fromUserId);

            // The message is saved wrapped in a new ChatSession as its last message; toUserId must
            // parse as an int, otherwise the catch skips the save while the token is still
            // returned.
            ChatSession session = new ChatSession(isGroupChat);
            session.setTargetId(Integer.valueOf(toUserId).intValue());
            session.setLastMessage(message);
            messageStore.saveMessage(session);

        }catch (Throwable e){
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Same code-to-type mapping and token rules as sendChatMessage, but remark fills one more
     * field per type: for 0103 a comma list of remote url and optional audio url, for 0101 the
     * thumb url, for 0102 the source name, for 0104 the file key and for 0106 the extra info.
     * Unknown codes return an empty string without saving.
     */
    private static String sendChatMessageWithExtra(String commandID, String fromUserId, String toUserId, String sendString, String remark, String yuantu, boolean isGroupChat) {
        String token = "";
        try {
            token = UUID.randomUUID().toString().replaceAll("-", "");
            CustomServiceMessage message = new CustomServiceMessage();
            message.setToken(token);
            message.setSentByMe(true);
            if (commandID.equals("5000")) {
                message.setMessageType(9);
                message.setName(sendString);
            } else if (commandID.equals("5001")) {
                message.setMessageType(10);
                message.setName(sendString);
            } else if (commandID.equals("5002")) {
                message.setMessageType(11);
                message.setName(sendString);
            } else if ("0105".equals(commandID)) {
                message.setName(sendString);
                message.setMessageType(6);
            } else if ("0100".equals(commandID)) {
                message.setName(sendString);
                message.setMessageType(1);
            } else if ("0103".equals(commandID)) {

                String[] words = sendString.split(",");
                // remark splits like sendString: "r1,r2" gives remote url r1 and audio url r2,
                // while a remark without a comma sets only the remote url.
                String[] remarkwords = remark.split(",");
                message.setThumbPath(words[0]);
                message.setRemoteUrl(remarkwords[0]);
                if (words.length > 1) {
                    message.setExtra(words[1]);
                }
                if (remarkwords.length > 1) {
                    message.setAudioUrl(remarkwords[1]);
                }
                message.setMessageType(2);
            } else if ("0101".equals(commandID)) {
                message.setMediaId(sendString);
                message.setThumbUrl(remark);
                message.setMessageType(3);
                message.setProgress(Integer.valueOf(yuantu).intValue());
            } else if ("0102".equals(commandID)) {
                message.setLocalUrl(sendString);
                message.setSourceName(remark);
                message.setMessageType(5);
            } else if ("0104".equals(commandID)) {
                message.setFileTag(sendString);
                message.setFileKey(remark);
                message.setMessageType(4);
                message.setFileLabel(yuantu);
            } else if ("0106".equals(commandID)) {
                message.setAddress(sendString);
                message.setExtraInfo(remark);
                message.setMessageType(7);

                String[] words = yuantu.split(",");
                message.setLatitude(Double.valueOf(words[0]).doubleValue());
                message.setLongitude(Double.valueOf(words[1]).doubleValue());
                message.setDescription(words[2]);
                if (words.length > 3) {
                    message.setZoneName(words[3]);
                }
            } else if ("0107".equals(commandID)) {
                message.setName(sendString);
                message.setMessageType(8);
                message.setRemark(yuantu);
            } else {
                return "";
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(new Date());
            message.setMessageId(currentTime);
            message.setTimestamp(System.currentTimeMillis());
            message.setSenderId(fromUserId);

            ChatSession session = new ChatSession(isGroupChat);
            session.setTargetId(Integer.valueOf(toUserId).intValue());
            session.setLastMessage(message);
            messageStore.saveMessage(session);

        }catch (Throwable e){
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Passes an empty token so sendCommandCached saves a fresh local group copy before sending;
     * yuantu is what its 0200 packet carries.
     */
    public static PushMessage sendSimpleCommand(String commandID, String fromUserId, String toUserId, String sendString, String remark, String yuantu) {
        return sendCommandCached(commandID, fromUserId, toUserId, sendString, remark, yuantu,"");
    }

    /**
     * Group send for content whose remark is already known. With an empty remark it delegates to
     * sendCommandCached with arguments shifted: yuantu goes into the remark position and extra
     * into the yuantu position, so extra is what the 0200 packet carries. Otherwise it saves the
     * local copy with remark's fields, posts remark through ServerClient.sendGroupMessage for
     * 0103, 0101, 0102, 0104 and 0106 only, and writes a 0200 packet.
     */
    public static PushMessage sendCommandWithToken(String commandID, String fromUserId, String toUserId, String sendString, String remark, String yuantu, String extra) {
        if (TextUtils.isEmpty(remark)) {
            return sendCommandCached(commandID, fromUserId, toUserId, sendString, yuantu, extra, "");
        }

        PushMessage pushMessage = new PushMessage();
        boolean flag = false;
        try {
            String token;
            if (TextUtils.isEmpty("")) {
                // The local copy is saved as a group message, and its token is put in the result
                // even if the socket then turns out not to be ready.
                token = sendChatMessageWithExtra(commandID, fromUserId, toUserId, sendString, remark, yuantu, true);
            } else {
                token = "";
            }
            pushMessage.setMessage(token);
            pushMessage.setExtra(remark);
            // When the socket is not ready nothing reaches the server, the result keeps enabled
            // false and the local copy keeps its local token.
            if (isSocketReady()) {

                String pushCommand = "";
                if ("0103".equals(commandID)) {
                    String[] words = remark.split(",");

                    // remark is split once more here: its first part is sent as the content and
                    // its second part, or an empty string, as the last argument, so "u1,u2" sends
                    // u1 and u2.
                    String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, words[0], yuantu, words.length > 1 ? words[1] : "");
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        // The reply must hold token, serDate, TimeStmp and flag; a missing key
                        // throws, the catch leaves pushCommand empty and nothing is written,
                        // although the local copy already exists.
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        // Rewrites the saved copy from the local token to the server token, with
                        // remark, the server date and the server timestamp.
                        messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                        // Only a parsed reply produces a packet; it carries the server token and
                        // extra, not the content itself.
                        pushCommand = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, extra);
                        flag = jsonObject.getBoolean("flag");
                        pushMessage.setSender(serverToken);
                        pushMessage.setSubject(serverDate);
                        pushMessage.setTimestamp(timestamp);
                    }

                } else if ("0101".equals(commandID)) {
                    // The 0101, 0102, 0104 and 0106 branches send remark and yuantu unchanged and
                    // handle the reply exactly as the 0103 branch does.
                    String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                        pushCommand = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, extra);
                        flag = jsonObject.getBoolean("flag");
                        pushMessage.setSender(serverToken);
                        pushMessage.setSubject(serverDate);
                        pushMessage.setTimestamp(timestamp);
                    }

                } else if ("0102".equals(commandID)) {
                    String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                        pushCommand = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, extra);
                        flag = jsonObject.getBoolean("flag");
                        pushMessage.setSender(serverToken);
                        pushMessage.setSubject(serverDate);
                        pushMessage.setTimestamp(timestamp);
                    }
                } else if ("0104".equals(commandID)) {
                    String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                        pushCommand = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, extra);
                        flag = jsonObject.getBoolean("flag");
                        pushMessage.setSender(serverToken);
                        pushMessage.setSubject(serverDate);
                        pushMessage.setTimestamp(timestamp);
                    }

                } else if ("0106".equals(commandID)) {

                    String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                        pushCommand = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, extra);
                        flag = jsonObject.getBoolean("flag");
                        pushMessage.setSender(serverToken);
                        pushMessage.setSubject(serverDate);
                        pushMessage.setTimestamp(timestamp);
                    }
                }

                if (!TextUtils.isEmpty(pushCommand)) {
                    // Each outgoing packet is the delimiter followed by the text, the same
                    // delimiter parseServerMessages splits incoming data on. Any other command
                    // code leaves pushCommand empty, so nothing is written.
                    writer.print("\u307c\u2228" + pushCommand);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        // enabled mirrors the server's flag only when a reply was parsed; every failure path
        // leaves it false.
        pushMessage.setEnabled(flag);
        
        return pushMessage;
    }

    /**
     * Group send that also uploads media. An empty token saves a new local group copy first; a
     * given token reuses an existing copy, so a resend does not duplicate it. Text-like codes go
     * straight to sendGroupMessage; 0103, 0101, 0102, 0104 and 0106 first upload sendString with
     * HttpHelper.uploadFile and send nothing when the upload returns an empty result; 0210, 0211
     * and 0201 build packets locally. Every parsed server reply becomes a 0200 packet with the
     * server token and yuantu.
     */
    public static PushMessage sendCommandCached(String commandID, String fromUserId, String toUserId, String sendString, String remark, String yuantu, String token) {
        PushMessage pushMessage = new PushMessage();
        boolean flag = false;
        try {
            String text = "";
            if (TextUtils.isEmpty(token)) {
                token = sendChatMessage(commandID, fromUserId, toUserId, sendString, remark, true);
                pushMessage.setMessage(token);
            } else {
                pushMessage.setMessage(token);
            }
            if (isSocketReady()) {
                // These six codes carry their content in sendString and need no upload; the stored
                // copy is updated with an empty remark.
                if ("0100".equals(commandID) || "0105".equals(commandID) || "0107".equals(commandID)
                        || "5000".equals(commandID) || "5001".equals(commandID) || "5002".equals(commandID)) {
                    String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, sendString, remark);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        messageStore.updateMessage(token, serverToken, "", serverDate, timestamp);
                        text = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, yuantu);
                        flag = jsonObject.getBoolean("flag");
                        pushMessage.setSender(serverToken);
                        pushMessage.setSubject(serverDate);
                        pushMessage.setTimestamp(timestamp);
                    }
                } else if ("0103".equals(commandID)) {
                    // sendString is "image,audio" with the audio part optional. Both local paths
                    // are uploaded; if an audio path was given but its upload came back empty,
                    // canUpload blocks the send. For "a.jpg" only the image is uploaded and audio
                    // stays empty.
                    String[] words = sendString.split(",");
                    String file = words[0];
                    String audioPath = "";
                    if (words.length > 1) {
                        audioPath = words[1];
                    }
                    file = HttpHelper.uploadFile(file);
                    String audio = "";
                    if (!TextUtils.isEmpty(audioPath)) {
                        audio = HttpHelper.uploadFile(audioPath);
                    }
                    boolean canUpload = true;
                    if (!TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(audio)) {
                        canUpload = false;
                    }
                    if (!TextUtils.isEmpty(file) && canUpload) {
                        String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, file, remark, audio);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            // The saved copy gets both uploaded urls joined by a comma, so an
                            // image without audio is stored as "url," with an empty second part.
                            messageStore.updateMessage(token, serverToken, new StringBuilder(String.valueOf(file)).append(",").append(audio).toString(), serverDate, timestamp);
                            text = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, yuantu);
                            flag = jsonObject.getBoolean("flag");
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                            pushMessage.setExtra(file);
                            pushMessage.setTag(audio);
                        }
                    }
                } else if ("0101".equals(commandID)) {

                    // For 0101, 0102, 0104 and 0106 the uploaded location replaces the local path
                    // in both the server call and the stored copy; an empty upload result leaves
                    // text empty, so nothing is written and enabled stays false.
                    String file = HttpHelper.uploadFile(sendString);

                    if (!TextUtils.isEmpty(file)) {
                        String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            messageStore.updateMessage(token, serverToken, file, serverDate, timestamp);
                            text = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, yuantu);
                            flag = jsonObject.getBoolean("flag");
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                            pushMessage.setExtra(file);

                        }
                    }
                } else if ("0102".equals(commandID)) {

                    String video = HttpHelper.uploadFile(sendString);

                    if (!TextUtils.isEmpty(video)) {
                        String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, video, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            messageStore.updateMessage(token, serverToken, video, serverDate, timestamp);
                            text = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, yuantu);
                            flag = jsonObject.getBoolean("flag");
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                            pushMessage.setExtra(video);

                        }
                    }
                } else if ("0104".equals(commandID)) {
                    String file = HttpHelper.uploadFile(sendString);

                    if (!TextUtils.isEmpty(file)) {
                        String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            messageStore.updateMessage(token, serverToken, file, serverDate, timestamp);
                            text = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, yuantu);
                            flag = jsonObject.getBoolean("flag");
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                            pushMessage.setExtra(file);
                        }
                    }
                } else if ("0106".equals(commandID)) {

                    String path = HttpHelper.uploadFile(sendString);
                    if (!TextUtils.isEmpty(path)) {
                        String json = ServerClient.sendGroupMessage(commandID, fromUserId, toUserId, path, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            messageStore.updateMessage(token, serverToken, path, serverDate, timestamp);
                            text = SocketProtocol.buildCode0200(fromUserId, toUserId, serverToken, yuantu);
                            flag = jsonObject.getBoolean("flag");
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                            pushMessage.setExtra(path);
                        }
                    }
                } else if ("0210".equals(commandID)) {
                    // 0210 and 0211 skip the server: code, sender in a 20-wide padField, a comma,
                    // then yuantu; toUserId and sendString are unused. sendChatMessage has no type
                    // for these codes, so no local copy is saved and the returned message is
                    // empty.
                    text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(",").append(yuantu).toString();
					flag = false;
                } else if ("0211".equals(commandID)) {
                    text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(",").append(yuantu).toString();
					flag = false;
                } else if ("0201".equals(commandID)) {

                    // 0201 adds toUserId as a second 20-wide field and then sendString, a comma
                    // and yuantu; like 0210 it reports enabled false.
                    text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).append(",").append(yuantu).toString();
					flag = false;
                }

                if (!TextUtils.isEmpty(text)) {
                    writer.print("\u307c\u2228" + text);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        pushMessage.setEnabled(flag);
        
        return pushMessage;
    }

    /**
     * One-to-one send through sendCommandSync with an empty token, so a local copy is saved first
     * when the code has a message type. The broadcast receiver uses it with 0999, for which
     * sendChatMessage saves nothing.
     */
    public static PushMessage sendCommandQuick(String commandID, String fromUserId, String toUserId, String sendString, String remark) {
        return sendCommandSync(commandID, fromUserId, toUserId, sendString, remark, "");
    }

    /**
     * One-to-one counterpart of sendCommandWithToken: an empty remark delegates to sendCommandSync
     * with yuantu in the remark position; otherwise the local copy is saved as a non-group message
     * and remark is posted with ServerClient.sendLeaveMessage. A reply token of DELETE sets the
     * receiver to DELETE, skips the store update and sends nothing, while enabled still takes the
     * server's flag.
     */
    public static PushMessage sendCommandQuickCached(String commandID, String fromUserId, String toUserId, String sendString, String remark, String yuantu) {
        if (TextUtils.isEmpty(remark)) {
            return sendCommandSync(commandID, fromUserId, toUserId, sendString, yuantu, "");
        }
        PushMessage pushMessage = new PushMessage();
        boolean flag = false;
        try {

            String token;
            if (TextUtils.isEmpty("")) {
                token = sendChatMessageWithExtra(commandID, fromUserId, toUserId, sendString, remark, yuantu, false);
            } else {
                token = "";
            }
            pushMessage.setMessage(token);
            pushMessage.setExtra(remark);
            if (isSocketReady()) {

                String text = "";
                if ("0103".equals(commandID)) {
                    String[] words = remark.split(",");

                    // As in the group version, remark "u1,u2" is split so u1 is the content and
                    // u2, or an empty string, the last argument.
                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, words[0], yuantu, words.length > 1 ? words[1] : "");
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        flag = jsonObject.getBoolean("flag");
                        // A DELETE token leaves text empty, so no 0100 packet is written and the
                        // local copy keeps its local token.
                        if ("DELETE".equals(serverToken)) {
                            pushMessage.setReceiver(serverToken);
                        } else {
                            messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                            // One-to-one sends announce the server token in a 0100 packet without
                            // an extra field, where group sends use 0200 with one.
                            text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                        }
                    }

                } else if ("0101".equals(commandID)) {

                    // The remaining branches repeat the 0103 handling with remark passed unsplit.
                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        flag = jsonObject.getBoolean("flag");
                        if ("DELETE".equals(serverToken)) {
                            pushMessage.setReceiver(serverToken);
                        } else {
                            messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                            text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                        }
                    }
                } else if ("0102".equals(commandID)) {
                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        flag = jsonObject.getBoolean("flag");
                        if ("DELETE".equals(serverToken)) {
                            pushMessage.setReceiver(serverToken);
                        } else {
                            messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                            text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                        }
                    }
                } else if ("0104".equals(commandID)) {
                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        flag = jsonObject.getBoolean("flag");
                        if ("DELETE".equals(serverToken)) {
                            pushMessage.setReceiver(serverToken);
                        } else {
                            messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                            text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                        }
                    }

                } else if ("0106".equals(commandID)) {

                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, remark, yuantu);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        flag = jsonObject.getBoolean("flag");
                        if ("DELETE".equals(serverToken)) {
                            pushMessage.setReceiver(serverToken);
                        } else {
                            messageStore.updateMessage(token, serverToken, remark, serverDate, timestamp);
                            text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                        }
                    }
                }

                if (!TextUtils.isEmpty(text)) {
                    writer.print("\u307c\u2228" + text);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        pushMessage.setEnabled(flag);
        
        return pushMessage;
    }

    /**
     * Writes a one-to-one video control packet and always returns enabled false. 0310 to 0313 send
     * only the code and two 20-wide id fields, 0300 and 0301 append sendString, and any other code
     * sends nothing. parseServerMessages calls it with 0312 when a call arrives while a video
     * screen exists.
     */
    public static PushMessage sendVideoCommand(String commandID, String fromUserId, String toUserId, String sendString) {
        PushMessage pushMessage = new PushMessage();
        try {
            if (isSocketReady()) {
                String text = "";
                if ("0310".equals(commandID) || "0311".equals(commandID) || "0312".equals(commandID) || "0313".equals(commandID)) {
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
                } else if ("0300".equals(commandID)) {
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
                } else if ("0301".equals(commandID)) {
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
                }
                if (!TextUtils.isEmpty(text)) {
                    writer.print("\u307c\u2228" + text);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        pushMessage.setEnabled(false);
        return pushMessage;
    }

    public static PushMessage sendMultiVideoCommand(String commandID, String fromUserId, String toUserId, String groupId, String sendString, String userIds, String channelId) {
        PushMessage pushMessage = new PushMessage();
        try {
            // Same readiness test as isSocketReady, written inline; a null socket fails the first
            // check without throwing.
            if (socket != null && socket.isConnected() && !socket.isOutputShutdown()) {
                String text = "";
                if ("0410".equals(commandID) || "0411".equals(commandID) || "0412".equals(commandID) || "0413".equals(commandID)) {
                    // 0410 to 0413 put groupId in the second 20-wide field, ignore toUserId, and
                    // append channelId and userIds with no separator; with an empty channelId, as
                    // in the 0412 reply from handleMultiVideoRequest, the ids follow the group
                    // field directly.
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(groupId, 20)).append(channelId).append(userIds).toString();
                } else if ("0400".equals(commandID)) {
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
                } else if ("0401".equals(commandID)) {
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
                } else if ("0414".equals(commandID)) {
                    // 0414 joins the header, toUserId and userIds with vertical bars and drops the
                    // first comma of userIds, so ",a,b" becomes "a,b"; this is the same three-part
                    // bar layout the 1414 branch reads, with toUserId in the middle part.
                    text = new StringBuilder(String.valueOf(commandID)).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(groupId, 20)).append("|")
                            .append(toUserId).append("|").append(userIds.replaceFirst(",", "")).toString();
                }
                if (!TextUtils.isEmpty(text)) {
                    // Every multi-party packet is logged at warning level under the tag uuuu
                    // before it is written.
                    Log.w("uuuu", "send=" + text);
                    writer.print("\u307c\u2228" + text);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        pushMessage.setEnabled(false);
        return pushMessage;
    }

    /**
     * One-to-one send that saves no local copy, updates nothing in the store and returns nothing.
     * commandID is reused as the outgoing text and set to an empty string on every failure, DELETE
     * reply or unknown code, and the final check writes only a non-empty value.
     */
    public static void sendFireAndForget(String commandID, String fromUserId, String toUserId, String sendString, String remark) {
        try {
            if (isSocketReady()) {
                if ("0000".equals(commandID)) {
                    // 0000 is the code, the sender in a 20-wide field and the current account's
                    // department.
                    commandID = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(AccountStore.getCurrentAccount().getDepartment()).toString();
                } else if ("0999".equals(commandID)) {
                    // heartbeat, sent as it is
                } else if ("0100".equals(commandID) || "0107".equals(commandID)) {
                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, sendString, remark);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        // These values are read and discarded; a reply missing any of them throws
                        // before commandID is rebuilt, and the catch then skips the write
                        // entirely.
                        jsonObject.getString("serDate");
                        jsonObject.getLong("TimeStmp");
                        jsonObject.getBoolean("flag");
                        if ("DELETE".equals(serverToken)) {
                            commandID = "";
                        } else {
                            commandID = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                        }
                    } else {
                        commandID = "";
                    }
                } else if ("0103".equals(commandID)) {
                    // Same image plus optional audio rule as sendCommandCached: a given audio path
                    // whose upload comes back empty cancels the whole send.
                    String[] words = sendString.split(",");
                    String file = words[0];
                    String audioPath = "";
                    if (words.length > 1) {
                        audioPath = words[1];
                    }
                    file = HttpHelper.uploadFile(file);
                    String audio = "";
                    if (!TextUtils.isEmpty(audioPath)) {
                        audio = HttpHelper.uploadFile(audioPath);
                    }
                    boolean canUpload = true;
                    if (!TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(audio)) {
                        canUpload = false;
                    }
                    if (TextUtils.isEmpty(file) || !canUpload) {
                        commandID = "";
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark, audio);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            jsonObject.getString("serDate");
                            jsonObject.getLong("TimeStmp");
                            jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                commandID = "";
                            } else {
                                commandID = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            }
                        } else {
                            commandID = "";
                        }
                    }
                } else if ("0101".equals(commandID)) {

                    // 0101, 0102, 0104 and 0106 share one shape: upload sendString, post the url
                    // with remark, and send a 0100 packet unless the upload or reply failed or the
                    // token is DELETE.
                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        commandID = "";
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            jsonObject.getString("serDate");
                            jsonObject.getLong("TimeStmp");
                            jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                commandID = "";
                            } else {
                                commandID = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            }
                        } else {
                            commandID = "";
                        }
                    }
                } else if ("0102".equals(commandID)) {
                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        commandID = "";
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            jsonObject.getString("serDate");
                            jsonObject.getLong("TimeStmp");
                            jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                commandID = "";
                            } else {
                                commandID = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            }
                        } else {
                            commandID = "";
                        }
                    }
                } else if ("0104".equals(commandID)) {
                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        commandID = "";
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            jsonObject.getString("serDate");
                            jsonObject.getLong("TimeStmp");
                            jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                commandID = "";
                            } else {
                                commandID = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            }
                        } else {
                            commandID = "";
                        }
                    }
                } else if ("0106".equals(commandID)) {

                    String path = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(path)) {
                        commandID = "";
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, path, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            jsonObject.getString("serDate");
                            jsonObject.getLong("TimeStmp");
                            jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                commandID = "";
                            } else {
                                commandID = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            }
                        } else {
                            commandID = "";
                        }
                    }

                } else if ("0900".equals(commandID)) {
                    // sent as it is
                } else if ("0110".equals(commandID)) {
                    // 0110, 0111 and 0112 send only the code and the two 20-wide id fields; 0199
                    // and 0120 append sendString after them.
                    commandID = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
                } else if ("0111".equals(commandID)) {
                    commandID = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
                } else if ("0112".equals(commandID)) {
                    commandID = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
                } else if ("0199".equals(commandID)) {
                	 commandID = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
				} else if ("0120".equals(commandID)) {
                	 commandID = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
				} else {
                	commandID = "";
                }
                if (!TextUtils.isEmpty(commandID)) {
                    writer.print("\u307c\u2228" + commandID);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null socket that reports connected with its output not shut down.
     * Socket.isConnected stays true after the socket is closed, which is why closeSocket also
     * nulls the field so the null test catches that case.
     */
    private static boolean isSocketReady() {
        boolean result = false;
        try {
            if (socket != null && socket.isConnected() && !socket.isOutputShutdown()) {
                result = true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * One-to-one send with a local copy: an empty token saves a new non-group copy, a given token
     * reuses one. 0000, 0999, 0900 and 0110 to 0199 are control packets built locally with enabled
     * false; 0100 and 0107 go to ServerClient.sendLeaveMessage directly; media codes upload first.
     * A DELETE token from the server marks the receiver, sends nothing and leaves the local copy
     * as it was.
     */
    public static PushMessage sendCommandSync(String commandID, String fromUserId, String toUserId, String sendString, String remark, String token) {
        PushMessage pushMessage = new PushMessage();
        boolean flag = false;
        try {
            String text = "";
            if (TextUtils.isEmpty(token)) {
                token = sendChatMessage(commandID, fromUserId, toUserId, sendString, remark, false);
            }
            pushMessage.setMessage(token);
            if (isSocketReady()) {
                if ("0000".equals(commandID)) {
                    text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(AccountStore.getCurrentAccount().getDepartment()).toString();
                } else if ("0999".equals(commandID)) {
                    text = commandID;
                } else if ("0100".equals(commandID) || "0107".equals(commandID)) {
                    String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, sendString, remark);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String serverToken = jsonObject.getString("token");
                        String serverDate = jsonObject.getString("serDate");
                        long timestamp = jsonObject.getLong("TimeStmp");
                        flag = jsonObject.getBoolean("flag");
                        if ("DELETE".equals(serverToken)) {
                            pushMessage.setReceiver(serverToken);
                            text = "";
                        } else {
                            // Text messages are updated with an empty remark; the media branches
                            // pass the uploaded url instead.
                            messageStore.updateMessage(token, serverToken, "", serverDate, timestamp);
                            text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                            pushMessage.setSender(serverToken);
                            pushMessage.setSubject(serverDate);
                            pushMessage.setTimestamp(timestamp);
                        }
                    }
                } else if ("0103".equals(commandID)) {
                    String[] words = sendString.split(",");
                    String file = words[0];
                    String audioPath = "";
                    if (words.length > 1) {
                        audioPath = words[1];
                    }
                    file = HttpHelper.uploadFile(file);
                    String audio = "";
                    if (!TextUtils.isEmpty(audioPath)) {
                        audio = HttpHelper.uploadFile(audioPath);
                    }
                    boolean canUpload = true;
                    if (!TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(audio)) {
                        canUpload = false;
                    }
                    // A failed image upload, or a failed audio upload when an audio path was
                    // given, sends nothing and reports enabled false without contacting the
                    // server.
                    if (TextUtils.isEmpty(file) || !canUpload) {
                        text = "";
                        flag = false;
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark, audio);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            flag = jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                pushMessage.setReceiver(serverToken);
                                text = "";
                            } else {
                                // Stored as "imageUrl,audioUrl"; the result also carries the two
                                // urls separately in extra and tag.
                                messageStore.updateMessage(token, serverToken, new StringBuilder(String.valueOf(file)).append(",").append(audio).toString(), serverDate, timestamp);
                                text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                                pushMessage.setSender(serverToken);
                                pushMessage.setSubject(serverDate);
                                pushMessage.setTimestamp(timestamp);
                                pushMessage.setExtra(file);
                                pushMessage.setTag(audio);
                            }
                        }
                    }
                } else if ("0101".equals(commandID)) {

                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        text = "";
                        flag = false;
                    } else {

                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            flag = jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                pushMessage.setReceiver(serverToken);
                                text = "";
                            } else {
                                messageStore.updateMessage(token, serverToken, file, serverDate, timestamp);
                                text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                                pushMessage.setSender(serverToken);
                                pushMessage.setSubject(serverDate);
                                pushMessage.setTimestamp(timestamp);
                                pushMessage.setExtra(file);
                            }
                        }
                    }
                } else if ("0102".equals(commandID)) {
                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        text = "";
                        flag = false;
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            flag = jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                pushMessage.setReceiver(serverToken);
                                text = "";
                            } else {
                                messageStore.updateMessage(token, serverToken, file, serverDate, timestamp);
                                text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                                pushMessage.setSender(serverToken);
                                pushMessage.setSubject(serverDate);
                                pushMessage.setTimestamp(timestamp);
                                pushMessage.setExtra(file);
                            }
                        }
                    }
                } else if ("0104".equals(commandID)) {
                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        text = "";
                        flag = false;
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            flag = jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                pushMessage.setReceiver(serverToken);
                                text = "";
                            } else {
                                messageStore.updateMessage(token, serverToken, file, serverDate, timestamp);
                                text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                                pushMessage.setSender(serverToken);
                                pushMessage.setSubject(serverDate);
                                pushMessage.setTimestamp(timestamp);
                                pushMessage.setExtra(file);
                            }
                        }
                    }
                } else if ("0106".equals(commandID)) {

                    String file = HttpHelper.uploadFile(sendString);
                    if (TextUtils.isEmpty(file)) {
                        text = "";
                        flag = false;
                    } else {
                        String json = ServerClient.sendLeaveMessage(commandID, fromUserId, toUserId, file, remark);
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            String serverToken = jsonObject.getString("token");
                            String serverDate = jsonObject.getString("serDate");
                            long timestamp = jsonObject.getLong("TimeStmp");
                            flag = jsonObject.getBoolean("flag");
                            if ("DELETE".equals(serverToken)) {
                                pushMessage.setReceiver(serverToken);
                                text = "";
                            } else {
                                messageStore.updateMessage(token, serverToken, file, serverDate, timestamp);
                                text = SocketProtocol.buildCode0100(fromUserId, toUserId, serverToken);
                                pushMessage.setSender(serverToken);
                                pushMessage.setSubject(serverDate);
                                pushMessage.setTimestamp(timestamp);
                                pushMessage.setExtra(file);
                            }
                        }
                    }

                } else if ("0900".equals(commandID)) {
					// 0900 goes out as the bare four-digit code; this and the control codes below
					// never contact the server and keep enabled false.
					text = commandID;
					flag = false;
					
				} else if ("0110".equals(commandID)) {
					text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
					flag = false;
				} else if ("0111".equals(commandID)) {
					text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
					flag = false;
				} else if ("0112".equals(commandID)) {
					text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).toString();
					flag = false;
				} else if ("0199".equals(commandID)) {
					text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
					flag = false;
				} else if ("0120".equals(commandID)) {
					text = new StringBuilder(commandID).append(SocketProtocol.padField(fromUserId, 20)).append(SocketProtocol.padField(toUserId, 20)).append(sendString).toString();
					flag = false;
				}  else {
					text = "";
					flag = false;
				}

                if (!TextUtils.isEmpty(text)) {
                    writer.print("\u307c\u2228" + text);
                    writer.flush();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        pushMessage.setEnabled(flag);
        
        return pushMessage;
    }

    /**
     * Entry point for received text; all packet handling happens in parseServerMessages.
     */
    static void handleServerMessages(String s) {
        parseServerMessages(s);
    }

    // Packets are separated by the delimiter; each starts with a four-digit command.
    private static void parseServerMessages(String s) {
        // Each packet has its own try, so an exception in one packet drops only that packet.
        try {
            // replaceFirst removes the first delimiter wherever it appears, so the input is
            // expected to start with one: delimiter, A, delimiter, B gives packets A and B. Both
            // calls take regular expressions, and the two delimiter characters are not regex
            // metacharacters, so they match literally.
            s = s.replaceFirst("\u307c\u2228", "");
            String[] strArray = s.split("\u307c\u2228");
            for (int i = 0; i < strArray.length; i++) {
                String lineString = strArray[i];
                try {
                // 0000 packets are accepted and ignored.
                if (lineString.startsWith("0000")) {
                    // nothing to do
                } else if (lineString.startsWith("1001")) {
                    // 1001 calls BaseActivity.kickOut only while the app is inactive, then stops
                    // Service2 and this service, whose onDestroy closes the socket and cancels the
                    // timer; the loop still goes on to any later packets in the batch.
                    if (!active) {
                        BaseActivity.kickOut();
                    }
                    Intent service2Intent = new Intent(context, Service2.class);
                    context.stopService(service2Intent);
                    Intent pushIntent = new Intent(context, PushService.class);
                    context.stopService(pushIntent);
                } else if (lineString.startsWith("1999")) {
                    // 1999 zeroes retryCount, so the broadcast receiver only reaches its threshold
                    // of 3 when no 1999 arrives between its runs.
                    retryCount = 0;
                } else if (lineString.startsWith("1100")) {
                    // 1100 is the one-to-one offline notice; while the app is active the pending
                    // list is reset before loading, and loadOfflineMessages reads its fixed-width
                    // fields.
                    if (active) {
                        pendingMessages = new ArrayList();
                    }
                    loadOfflineMessages(lineString, "1100");
                } else if (lineString.startsWith("1110")) {

                    // 1110 carries the requesting user id in the 20 characters after the code. The
                    // profile is fetched from the server; if that fails, showFriendRequest throws
                    // on the null contact inside its own try and no notification appears.
                    String userId = SocketProtocol.substringTrimmed(lineString, 4, 20);
                    ContactInfo friend = fetchUserInfo(userId);
                    showFriendRequest(friend);

                } else if (lineString.startsWith("1800")) {

                    // 1800 reads an id at offset 56, width 20, and asks the server for its title;
                    // an empty reply shows nothing, and a reply without title throws and drops
                    // only this packet.
                    String desID = SocketProtocol.substringTrimmed(lineString, 56, 20);
                    String path = "Home/DetailGonggao?gid=" + desID;
                    String json = ServerClient.fetchApiRaw(path);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String title = jsonObject.getString("title");
                        showNoticeNotification(title);
                    }

                } else if (lineString.startsWith("1111")) {
                    // 1111 only plays the default notification sound; nothing is stored.
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // getRingtone can return null, in which case nothing is played.
                    Ringtone ringTone = RingtoneManager.getRingtone(context, uri);
                    if (ringTone != null) {
                        ringTone.play();
                    }
                } else if (lineString.startsWith("1112")) {
                    String userId = SocketProtocol.substringTrimmed(lineString, 4, 20);
                    // Removes a one-to-one conversation and its session. 1211 passes true to the
                    // same call with group ids. While the main screen is alive, its chats list
                    // removes the session on the UI thread instead.
                    messageStore.deleteByFriend(userId, false);
                    if (!active) {
                        SessionListManager.removeSession(userId, false);
                    }
                    FriendCache.needRefresh = true;
                } else if (lineString.startsWith("9999")) {
                    // 9999 rebuilds the connection and returns, so any packets after it in the
                    // same batch are discarded.
                    initPush();
                    return;
                } else if (lineString.startsWith("1200")) {
                    // 1200 is the group form of the offline notice and keeps the pending list.
                    loadOfflineMessages(lineString, "1200");
                } else if (lineString.startsWith("1210")) {
                    // 1210 only marks the group cache for reloading.
                    GroupCache.loadPending = true;
                } else if (lineString.startsWith("1211")) {
                    // 1211 deletes the stored group conversation whose id follows the code and
                    // marks the group cache for reloading.
                    String desID = SocketProtocol.substringTrimmed(lineString, 4, 20);
                    messageStore.deleteByFriend(desID, true);
                    GroupCache.loadPending = true;
                } else if (lineString.startsWith("1310")) {
                    // 1310 is an incoming one-to-one call from the id after the code. If any of
                    // the four video screens exists, 0312 is sent back from the current account to
                    // the caller and the method returns, which also drops the rest of the batch.
                    // Otherwise the caller comes from the friend cache or the server, is stored in
                    // SingleDealVideoRequestActivity.caller, and the launch is posted to handler;
                    // an unknown caller launches nothing.
                    String userId = SocketProtocol.substringTrimmed(lineString, 4, 20);
                    boolean isBusy = BaseActivity.isExistActivity(MultDealVideoRequestActivity.class) ||
                    		BaseActivity.isExistActivity(MultVidoeChatActivity.class) ||
                    		BaseActivity.isExistActivity(SingleDealVideoRequestActivity.class) ||
                    		BaseActivity.isExistActivity(SingleVidoeChatActivity.class);
                    if (isBusy) {
                        sendVideoCommand("0312", AccountStore.getCurrentAccount().getName(), userId, "");
                        return;
                    } else {
                       
                        ContactInfo friend = FriendCache.findFriend(userId);
                        if (friend == null) {
                            friend = fetchUserInfo(userId);
                        }
                        if (friend != null) {
                            SingleDealVideoRequestActivity.caller = friend;
                            handler.post(new VideoChatLauncher());
                        }
                    }

                } else if (lineString.startsWith("1410")) {
                    // 1410 layout: caller at offset 4 and group at 24, each 20 wide, channel at 44
                    // for 32, and member ids from 76 to the end; a 100-character packet gives a
                    // 24-character member list.
                    String callerId = SocketProtocol.substringTrimmed(lineString, 4, 20);
                    String groupId = SocketProtocol.substringTrimmed(lineString, 24, 20);
                    String channelId = SocketProtocol.substringTrimmed(lineString, 44, 32);
                    String memberIds = SocketProtocol.substringTrimmed(lineString, 76, lineString.length() - 76);
                    handleMultiVideoRequest(callerId, groupId, memberIds, channelId);

                } else if (lineString.startsWith("1414")) {
                    // 1414 is "header|ids|message"; fewer than three parts throws and drops this
                    // packet.
                    String[] words = lineString.split("\\|");

                    // Caller and group ids are read from the header part only, at the same offsets
                    // as 1410.
                    String callerId = SocketProtocol.substringTrimmed(words[0], 4, 20);
                    String groupId = SocketProtocol.substringTrimmed(words[0], 24, 20);

                    String[] userIds = words[1].split(",");
                    String message = words[2];
                    boolean isCallerUser = false;
                    // Any listed id equal to the current account's name sets isCallerUser; the
                    // loop keeps scanning after a match without further effect.
                    for (int j = 0; j < userIds.length; j++) {
                        if (TextUtils.equals(userIds[j], AccountStore.getCurrentAccount().getName())) {
                            isCallerUser = true;
                        }
                    }
                    if (isCallerUser) {
                        // The message part is passed as member ids with a comma in front, because
                        // handleMultiVideoRequest drops the first comma before splitting: "a,b"
                        // becomes ",a,b" and then a and b. The channel id is empty here.
                        handleMultiVideoRequest(callerId, groupId, new StringBuilder(",").append(message).toString(), "");
                    } else {
                       
                        // Otherwise copies of the listed members are appended to
                        // MultVidoeChatActivity.participants. Users not in the group are skipped and
                        // duplicates are not filtered.
                        GroupMember group = GroupCache.findGroupById(groupId);
                        if (group == null) {
                            group = fetchGroupInfo(groupId);
                        }
                        if (group != null) {
                            List users = new ArrayList();
                            for (int j = 0; j < userIds.length; j++) {
                                for (int k = 0; k < group.getMembers().size(); k++) {
                                    String userId = userIds[j];
                                    if (TextUtils.equals(userId, ((ContactInfo) group.getMembers().get(k)).getName())) {
                                        users.add(((ContactInfo) group.getMembers().get(k)).copy());
                                    }
                                }
                            }
                            // handleMultiVideoRequest assigns a new list to this same field, so a
                            // later 1410 or a 1414 naming this user replaces what was appended
                            // here.
                            MultVidoeChatActivity.participants.addAll(users);
                        }
                    }
                }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    
    /**
     * Handles a multi-party call request. If any video screen exists it answers 0412 for the group
     * with the member ids and stops. Otherwise caller and group must both resolve, from cache or
     * server; if either is null nothing happens. Each group member whose name matches an id is
     * copied, in the order of the ids, and the channel, member list and requester are stored in
     * static fields before the launch is posted.
     */
    private static void handleMultiVideoRequest(String callerId, String groupId, String memberIds, String channelId) {
        try {
            boolean isBusy = BaseActivity.isExistActivity(MultDealVideoRequestActivity.class) ||
            		BaseActivity.isExistActivity(MultVidoeChatActivity.class) ||
            		BaseActivity.isExistActivity(SingleDealVideoRequestActivity.class) ||
            		BaseActivity.isExistActivity(SingleVidoeChatActivity.class);
            if (isBusy) {
                sendMultiVideoCommand("0412", AccountStore.getCurrentAccount().getName(), "", groupId, "", memberIds, "");
            } else {
               
                ContactInfo friend = FriendCache.findFriend(callerId);
                if (friend == null) {
                    friend = fetchUserInfo(callerId);
                }

                GroupMember group = GroupCache.findGroupById(groupId);
                if (group == null) {
                    group = fetchGroupInfo(groupId);
                }
                if (friend != null && group != null) {
                    List userIds = new ArrayList();
                    // memberIds is expected to start with a comma: replaceFirst removes the first
                    // comma wherever it is, so ",a,b" splits into a and b, while "a,b" would
                    // become "ab".
                    String[] memberIdArray = memberIds.replaceFirst(",", "").split(",");
                    for (int j = 0; j < memberIdArray.length; j++) {
                        for (int k = 0; k < group.getMembers().size(); k++) {
                            String memberId = memberIdArray[j];
                            if (TextUtils.equals(memberId, ((ContactInfo) group.getMembers().get(k)).getName())) {
                                userIds.add(((ContactInfo) group.getMembers().get(k)).copy());
                            }
                        }
                    }
                    // The static fields are set before posting, so they already hold this call's
                    // values when MultVideoChatLauncher runs.
                    MultVidoeChatActivity.roomId = channelId;
                    MultVidoeChatActivity.participants = userIds;
                    MultDealVideoRequestActivity.requester = friend;
                    handler.post(new MultVideoChatLauncher(groupId));
                }

            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one user's profile from Admin/GetInfo with the current account's name as uuid. It
     * returns null for an empty reply or a null options object. The contact is created before its
     * fields are read, so a missing key in options throws midway and a partly filled contact is
     * still returned.
     */
    private static ContactInfo fetchUserInfo(String userId) {
        ContactInfo friend = null;
        try {
            String path = "Admin/GetInfo?userid=" + userId + "&uuid=" + AccountStore.getCurrentAccount().getName();
            String json = ServerClient.fetchApiRaw(path);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (!jsonObject.isNull("options")) {
                    JSONObject userinfo = jsonObject.getJSONObject("options");
                    friend = new ContactInfo();
                    // fetchGroupInfo copies member entries with the same key-to-setter pairing, so
                    // a change here usually needs the same change there.
                    friend.setPosition(userinfo.getInt("Gender"));
                    friend.setEmail(userinfo.getString("HeadImg"));
                    friend.setName(userinfo.getString("ID"));
                    friend.setHeadUrl(userinfo.getString("Account"));

                    friend.setPhone(userinfo.getString("NickName"));
                    friend.setUserId(userinfo.getString("Remark"));
                    friend.setCompany(userinfo.getString("Signature"));
                    friend.setDepartment(userinfo.getString("Token"));
                    friend.setPinyin(userinfo.getString("schoolID"));
                    friend.setPinyinInitials(userinfo.getString("schoolName"));
                    friend.setExtra(userinfo.getString("enrollmentyear"));
                    friend.setSearchKey(userinfo.getString("birthDay"));
                    friend.setSortKey(userinfo.getString("constellation"));
                    friend.setZipCode(userinfo.getString("schoolDepart"));
                    friend.setBirthday(userinfo.getString("birthplace"));
                    friend.setAddress(userinfo.getString("lovestatus"));
                    friend.setNote(userinfo.getString("edu"));
                    friend.setFlag(userinfo.getInt("con"));
                    friend.setContactsRaw(userinfo.getString("picalbum"));
                    friend.setNickname(userinfo.getString("RemarkNick"));

                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return friend;
    }

    /**
     * Loads a group and its members from Chat/GetGroupMemberListByItem. Each entry of options
     * overwrites group, so with several entries the last one wins; a false flag or an empty reply
     * returns null. A missing key throws partway and returns whatever group was last assigned,
     * possibly without members.
     */
    private static GroupMember fetchGroupInfo(String groupId) {
        GroupMember group = null;
        try {
            String path = "Chat/GetGroupMemberListByItem?login=" + groupId;
            String json = ServerClient.fetchApiRaw(path);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getBoolean("flag")) {
                    JSONArray groupArr = jsonObject.getJSONArray("options");
                    for (int i = 0; i < groupArr.length(); i++) {
                        JSONObject groupInfo = groupArr.getJSONObject(i);
                        groupInfo = groupInfo.getJSONObject("_groupinfo");
                        group = new GroupMember();
                        group.setThumbUrl(groupInfo.getString("T_User_id"));
                        group.setAccount(groupInfo.getString("login"));
                        group.setUserId(groupInfo.getString("id"));
                        group.setMaxCount(groupInfo.getInt("maxPeople"));
                        group.setName(groupInfo.getString("nickname"));
                        group.setThumbPath(groupInfo.getString("remark"));
                        group.setAvatarPath(groupInfo.getString("headimg"));
                        group.setLocalPath(groupInfo.getString("signature"));
                        // gtype is optional; when it is absent or null the role keeps its default.
                        if (groupInfo.has("gtype") && !groupInfo.isNull("gtype")) {
                            group.setRole(groupInfo.getInt("gtype"));
                        }

                        List loguserList = new ArrayList();
                        // Members are read from the outer entry, beside _groupinfo, not from
                        // inside it.
                        JSONArray userArr = groupArr.getJSONObject(i).getJSONArray("loguserList");
                        for (int j = 0; j < userArr.length(); j++) {
                            JSONObject userinfo = userArr.getJSONObject(j);
                            ContactInfo logUser = new ContactInfo();
                            logUser.setPosition(userinfo.getInt("Gender"));
                            logUser.setEmail(userinfo.getString("HeadImg"));
                            logUser.setName(userinfo.getString("ID"));
                            logUser.setHeadUrl(userinfo.getString("Account"));
                            logUser.setDepartment(userinfo.getString("Token"));

                            logUser.setPhone(userinfo.getString("NickName"));
                            logUser.setUserId(userinfo.getString("Remark"));
                            logUser.setCompany(userinfo.getString("Signature"));
                            logUser.setPinyin(userinfo.getString("schoolID"));
                            logUser.setPinyinInitials(userinfo.getString("schoolName"));
                            logUser.setExtra(userinfo.getString("enrollmentyear"));
                            logUser.setSearchKey(userinfo.getString("birthDay"));
                            logUser.setSortKey(userinfo.getString("constellation"));
                            logUser.setZipCode(userinfo.getString("schoolDepart"));
                            logUser.setBirthday(userinfo.getString("birthplace"));
                            logUser.setAddress(userinfo.getString("lovestatus"));
                            logUser.setNote(userinfo.getString("edu"));
                            logUser.setFlag(userinfo.getInt("con"));
                            logUser.setContactsRaw(userinfo.getString("picalbum"));
                            logUser.setNickname(userinfo.getString("RemarkNick"));
                            loguserList.add(logUser);
                        }
                        group.setMembers(loguserList);
                    }
                    return group;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return group;
    }

 
    /**
     * Parses an offline notice: desID at offset 4, userId at 24, each 20 wide, and a 32-character
     * stamp at 44; an empty stamp ends handling. Unknown one-to-one senders mark the friend cache
     * and unknown groups the group cache for refresh, then an OfflineMessageLoader thread runs
     * with the type code, userId and the stamp.
     */
    @SuppressLint("SimpleDateFormat")
	private static void loadOfflineMessages(String s, String s2) {
        try {
            String desID = SocketProtocol.substringTrimmed(s, 4, 20);

            String userId = SocketProtocol.substringTrimmed(s, 24, 20);

            String nextStamp = SocketProtocol.substringTrimmed(s, 44, 32);
            if (TextUtils.isEmpty(nextStamp)) {
                return;
            }
            boolean isGroupMessage = s2.equals("1200");
            // One-to-one notices check the friend cache with desID, while group notices check the
            // group cache with userId, the id that is also handed to the loader.
            if (!isGroupMessage && !FriendCache.hasFriend(desID)) {
                FriendCache.needRefresh = true;
            } else if (isGroupMessage && GroupCache.findGroupById(userId) == null) {
                GroupCache.loadPending = true;
            }

            new Thread(new OfflineMessageLoader(s2, userId, nextStamp)).start();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Turns one incoming JSON message into a pending-session entry and a notification. Required
     * keys are FriendID, UserID, Type, StrText, Length, ServerDate, TimeStmp and Token; yuantu is
     * optional, and FriendID must parse as an int. The session is moved to the front and its
     * unread count raised before the message is built, so a failure after that leaves it there
     * without the new message.
     */
    static void storeIncomingMessage(JSONObject jsonObject, boolean isRoomMessage) {
        try {
            String fromUserId = jsonObject.getString("FriendID");
            String toUserId = jsonObject.getString("UserID");
            String commandID = jsonObject.getString("Type");
            String sendString = jsonObject.getString("StrText");
            String yuantu = jsonObject.getString("Length");
            String currentTime = jsonObject.getString("ServerDate");
            String remark = jsonObject.has("yuantu") ? jsonObject.getString("yuantu") : "";
            long timestamp = jsonObject.getLong("TimeStmp");

            int targetIndex = -1;
            // Looks for a session with the same id and group flag; the first match is taken.
            for (int i = 0; i < pendingMessages.size(); i++) {
                if (((ChatSession) pendingMessages.get(i)).matches(Integer.valueOf(fromUserId).intValue(), isRoomMessage)) {
                    targetIndex = i;
                    break;
                }
            }
            ChatSession session;
            if (targetIndex >= 0) {
                session = (ChatSession) pendingMessages.get(targetIndex);
                pendingMessages.remove(targetIndex);
            } else {
                session = new ChatSession(isRoomMessage);
            }
            // Both branches put the session at index 0, since adding to an empty list also lands
            // there, which keeps the list newest first.
            if (pendingMessages.size() > 0) {
                pendingMessages.add(0, session);
            } else {
                pendingMessages.add(session);
            }
            // Title and avatar fields come from the group or friend cache; a sender not yet cached
            // leaves them unset.
            if (isRoomMessage) {
                GroupMember group = GroupCache.findGroupById(fromUserId);
                if (group != null) {
                    session.setDraft(group.getAvatarUrl());
                    session.setDraftSource(group.getAvatarPath());
                    session.setTitle(group.getName());
                }
            } else {

                ContactInfo friend = FriendCache.findFriend(fromUserId);
                if (friend != null) {
                    session.setDraft(friend.getRemark());
                    session.setDraftSource(friend.getEmail());
                    session.setTitle(friend.getDisplayName());
                }
            }

            session.setTargetId(Integer.valueOf(fromUserId).intValue());
            session.increaseUnread();
            // A session with no message list gets a new one, which is set back on it below.
            List messages = session.getMessages();
            if (messages == null) {
                messages = new ArrayList();
            }
            CustomServiceMessage message = new CustomServiceMessage();
            // Incoming types use the outgoing codes but fill other fields: 0103 puts StrText in
            // the remote url and yuantu in the audio url, 0101 the thumb url with Length as
            // progress, 0104 the file key and path with Length as label, 0102 the source name, and
            // 0106 the extra info with Length as the location list. An unlisted Type still
            // produces a message, only without a type.
            if (commandID.equals("5000")) {
                message.setMessageType(9);
                message.setName(sendString);
            } else if (commandID.equals("5001")) {
                message.setMessageType(10);
                message.setName(sendString);
            } else if (commandID.equals("5002")) {
                message.setMessageType(11);
                message.setName(sendString);
            } else if (commandID.equals("0105")) {
                message.setMessageType(6);
                message.setName(sendString);
            } else if (commandID.equals("0100")) {
                message.setMessageType(1);
                message.setName(sendString);
            } else if (commandID.equals("0103")) {
                message.setMessageType(2);
                message.setRemoteUrl(sendString);
                message.setAudioUrl(remark);
            } else if (commandID.equals("0101")) {
                message.setMessageType(3);
                message.setThumbUrl(sendString);
                message.setProgress(Integer.valueOf(yuantu).intValue());
            } else if (commandID.equals("0104")) {
                message.setMessageType(4);
                message.setFileKey(sendString);
                message.setFilePath(sendString);
                message.setFileLabel(yuantu);
            } else if (commandID.equals("0102")) {
                message.setMessageType(5);
                message.setSourceName(sendString);

            } else if (commandID.equals("0106")) {
                message.setMessageType(7);
                message.setExtraInfo(sendString);

                // Length is read as latitude, longitude, description and an optional zone, as in
                // the outgoing 0106 case.
                String[] words = yuantu.split(",");
                message.setLatitude(Double.valueOf(words[0]).doubleValue());
                message.setLongitude(Double.valueOf(words[1]).doubleValue());
                message.setDescription(words[2]);
                if (words.length > 3) {
                    message.setZoneName(words[3]);
                }
            } else if (commandID.equals("0107")) {
                message.setMessageType(8);
                message.setName(sendString);
                message.setRemark(yuantu);
            }

            // The sender is UserID by default; a group message whose UserID is the current
            // account's name is marked as sent by this user.
            message.setSenderId(toUserId);
            message.setMessageId(currentTime);
            message.setTimestamp(timestamp);
            message.setSentByMe(false);
            if (isRoomMessage && toUserId.equals(AccountStore.getCurrentAccount().getName())) {
                message.setSentByMe(true);
                message.setSenderId(AccountStore.getCurrentAccount().getName());
            }
            // Group messages take title and data path from the member entry for UserID; one-to-one
            // messages reuse the session's fields set from the friend cache.
            if (isRoomMessage) {
                GroupMember group = GroupCache.findGroupById(fromUserId);
                if (group != null) {
                    ContactInfo logUser = group.findMember(toUserId);
                    if (logUser != null) {
                        message.setTitle(logUser.getRemark());
                        message.setDataPath(logUser.getEmail());
                    }
                }
            } else {
                message.setTitle(session.getDraft());
                message.setDataPath(session.getDraftSource());
            }

            message.setToken(jsonObject.getString("Token"));
            message.setShowTime(false);
            messages.add(message);
            session.setMessages(messages);
            session.setLastMessage(message);
            // While inactive this service saves the session, hands the whole pending list to
            // SessionListManager and shows a notification that opens MainActivity. While active it
            // only notifies, through the chat detail screen, and stays silent when that chat is
            // open in MainActivity or a friend or group reload is pending.
            if (!active) {
                messageStore.saveMessage(session);
                SessionListManager.setSessions(pendingMessages);
                showChatNotification(session);
            } else if (!((MainActivity.active && fromUserId.equals(currentChatUserId)) || FriendCache.needRefresh || GroupCache.loadPending)) {
                showDetailNotification(session);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the inactive-case notification from the last message: type 1 shows its text and types
     * 2, 3, 4, 5, 7 and 8 a fixed bracketed label, while 6, 9, 10, 11 and untyped messages leave
     * the text empty. Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent,
     * so only the newest session's extras survive, and id 1001 replaces the earlier notification.
     */
    private static void showChatNotification(ChatSession session) {
        try {
            List messages = session.getMessages();
            String text = "";
            if ((messages != null) && (messages.size() > 0)) {
                CustomServiceMessage c = (CustomServiceMessage) messages.get(messages.size() - 1);
                switch (c.getMessageType()) {
                    case 1:
                        text = c.getName();
                        break;
                    case 2:
                        text = "[图片]";
                        break;
                    case 3:
                        text = "[语音]";
                        break;
                    case 4:
                        text = "[文件]";
                        break;
                    case 5:
                        text = "[视频]";
                        break;
                    case 7:
                        text = "[位置]";
                        break;
                    case 8:
                        text = "[链接]";
                        break;
                }
            }
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("userid", session.getTargetId());
            intent.putExtra("toNickName", session.getTitle());
            intent.putExtra("isGroupChat", session.isGroup());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            // An untitled session gets a fixed fallback title.
            if (TextUtils.isEmpty(session.getTitle())) {
                builder.setContentTitle("新消息");
            } else {
                builder.setContentTitle(session.getTitle());
            }
            builder.setContentText(text);
            builder.setContentIntent(pendingIntent);
            // Sound, vibration and light defaults are applied only while the stored notice flag is
            // on.
            if (NoticeFlagStore.getNoticeFlag(context)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
        	builder.setSmallIcon(R.drawable.ic_launcher);
            // getNotification is the older name for build on this support builder.
            Notification notification=builder.getNotification();
            // The badge shows badgeCount plus one; badgeCount itself is left unchanged.
            NotificationHelper.setBadge(badgeCount+1, notification);
            notificationManager.notify(1001, notification);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Same label rules and notification id as showChatNotification, but it opens
     * CustomServiceListDetail, and the title is not defaulted, so an untitled session gets no
     * title.
     */
    private static void showDetailNotification(ChatSession session) {
        try {
            List messages = session.getMessages();
            String text = "";
            if ((messages != null) && (messages.size() > 0)) {

                messages.size();
                CustomServiceMessage c = (CustomServiceMessage) messages.get(messages.size() - 1);
                switch (c.getMessageType()) {
                    case 1:
                        text = c.getName();
                        break;
                    case 2:
                        text = "[图片]";
                        break;
                    case 3:
                        text = "[语音]";
                        break;
                    case 4:
                        text = "[文件]";
                        break;
                    case 5:
                        text = "[视频]";
                        break;
                    case 7:
                        text = "[位置]";
                        break;
                    case 8:
                        text = "[链接]";
                        break;
                }
            }

            Intent intent = new Intent(context, CustomServiceListDetail.class);
            intent.putExtra("userid", session.getTargetId());
            intent.putExtra("toNickName", session.getTitle());
            intent.putExtra("isGroupChat", session.isGroup());
            // The activity is started from a pending intent created on the application context,
            // outside any existing task, which is what FLAG_ACTIVITY_NEW_TASK is for.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            builder.setContentTitle(session.getTitle());
            builder.setContentText(text);
            builder.setContentIntent(pendingIntent);
            if (NoticeFlagStore.getNoticeFlag(context)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setSmallIcon(R.drawable.ic_launcher);
            Notification notification=builder.getNotification();
            NotificationHelper.setBadge(badgeCount+1, notification);
            notificationManager.notify(1001, notification);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Notifies about a friend request with a fixed title and the contact's display name followed
     * by fixed text; it opens FriendNewActivity and sets no badge. A null contact throws inside
     * the try, so nothing is shown.
     */
    private static void showFriendRequest(ContactInfo friend) {
        try {
            Intent intent = new Intent(context, FriendNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            builder.setContentTitle("校园撩聊吧");
            builder.setContentText(new StringBuilder(String.valueOf(friend.getDisplayName())).append("请求添加你为好友").toString());
            builder.setContentIntent(pendingIntent);
            if (NoticeFlagStore.getNoticeFlag(context)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setSmallIcon(R.drawable.ic_launcher);
            Notification notification=builder.getNotification();
            notificationManager.notify(1001, notification);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Opens NoticeActicity; an empty title gives a fixed generic title and text, otherwise a fixed
     * heading with the notice title as text. No badge is set.
     */
    private static void showNoticeNotification(String title) {
        try {
            Intent intent = new Intent(context, NoticeActicity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            if (TextUtils.isEmpty(title)) {
                builder.setContentTitle("校园撩聊吧");
                builder.setContentText("您有新的公告");
            } else {
                builder.setContentTitle("公告");
                builder.setContentText(title);
            }
            builder.setContentIntent(pendingIntent);
            if (NoticeFlagStore.getNoticeFlag(context)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setSmallIcon(R.drawable.ic_launcher);
            Notification notification=builder.getNotification();
            notificationManager.notify(1001, notification);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are skipped through List.contains, which compares with equals.
     */
    public static void addListener(MessageListener listener) {
        try {
            if (listeners == null) {
                listeners = new ArrayList();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * A call before any addListener does nothing, and removing an absent listener leaves the list
     * unchanged.
     */
    public static void removeListener(MessageListener listener) {
        try {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
