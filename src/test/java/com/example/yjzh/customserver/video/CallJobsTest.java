/*
 * Robolectric tests of one-to-one and group video calls. The logged-in user works through the app,
 * and each remote party is a TestSupport.Peer push socket that the test makes send and await
 * frames. Every frame starts with header(): a four-digit command, then the padded sender and
 * receiver ids. A description, a candidate or a comma-separated room and member list may follow.
 * One-to-one calls send offer, answer and candidates over the push socket. In group calls,
 * descriptions are posted to the server with store() and read back through the
 * SelectGroupVideoInfo endpoints, while the frames carry only the room and member lists. A session
 * counts as connected once its pendingCandidates becomes null.
 */
package com.example.yjzh.customserver.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.HttpHelper;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.group.GroupCache;
import com.taihe.school.im.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import server.PushServer;
import server.Users;

/**
 * The video calls: the logged-in user works through the app; the other side of each call
 * is another user's push socket, which sends what that user's app sends (accept, offer, answer,
 * candidates, decline, hang-up).
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
	/**
	 * Each line ends in CRLF and the text has one audio and one video section, each with a mid.
	 * The caller test compares the remote description with this string character for character.
	 */
	private static final String REMOTE_SDP = "v=0\r\no=- 7 2 IN IP4 192.0.2.7\r\ns=-\r\nt=0 0\r\n"
			+ "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\nm=video 9 UDP/TLS/RTP/SAVPF 100\r\na=mid:video\r\n";
	/**
	 * Its id "audio" and label 0 point at the first media section of REMOTE_SDP. It is sent as is
	 * on the push socket, and store() appends it after a "|".
	 */
	private static final String CANDIDATE = "{\"type\":\"candidate\",\"label\":0,\"id\":\"audio\","
			+ "\"candidate\":\"candidate:1 1 udp 2122260223 192.0.2.7 50000 typ host\"}";

	/** a new user logged in, with the push socket the app keeps */
	private static Users.User loginWithPush(String name) throws Exception {
		Users.User me = TestSupport.newUser(name);
		TestSupport.loginWithPush(me);
		return me;
	}

	/**
	 * Awaits match frames against this exact prefix, so the order is command, then sender, then
	 * receiver.
	 */
	private static String header(String command, String from, String to) {
		return command + PushServer.pad(from) + PushServer.pad(to);
	}

	private static String description(String type, String sdp) throws Exception {
		return new JSONObject().put("type", type).put("sdp", sdp).toString();
	}

	/** what another user's app posts for a group call: a description and a candidate, from one user to another */
	private static void store(String room, Users.User from, Users.User to, String type, String description) {
		// This is the form Home/DoInsertGroupVideoInfo takes. The description and candidate are
		// joined by "|" and URI-encoded as one value. Callers pass type "0" with an OFFER and "1"
		// with an ANSWER.
		List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
		form.add(new BasicNameValuePair("gid", room));
		form.add(new BasicNameValuePair("userid", from.id));
		form.add(new BasicNameValuePair("fuserid", to.id));
		form.add(new BasicNameValuePair("type", type));
		form.add(new BasicNameValuePair("strtext", Uri.encode(description + "|" + CANDIDATE)));
		HttpHelper.postForm("Home/DoInsertGroupVideoInfo", form);
	}

	private static String makeGroup(Users.User owner, Users.User... members) throws Exception {
		// Each member is made the owner's friend in both directions before the group is created.
		// ids collects ",5,7" for members 5 and 7, and substring(1) leaves "5,7". With no members,
		// ids stays empty and substring(1) throws.
		String ids = "";
		for (Users.User member : members) {
			ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + owner.id + "&friendid=" + member.id);
			ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + member.id + "&friendid=" + owner.id);
			ids += "," + member.id;
		}
		return new JSONObject(ServerClient.fetchApiRaw("Chat/AddGroupLy?userid=" + owner.id + "&nickname=team&memberIds="
				+ ids.substring(1))).getJSONObject("options").getString("id");
	}

	/** the caller's screen, as the chat's video button opens it */
	private static SingleVidoeChatActivity call(Users.User callee) {
		// Both extras are needed. Opened with isSendVideo alone, the screen closes at once, as the
		// first test shows.
		Intent intent = new Intent().putExtra("isSendVideo", true).putExtra("toUserId", callee.id);
		return TestSupport.open(Robolectric.buildActivity(SingleVidoeChatActivity.class, intent));
	}

	@Test
	public void callerRingsAndConnectsWhenTheCalleeAccepts() throws Exception {
		Users.User me = loginWithPush("Me");
		// opened with no one to call, the screen closes at once and cleanly
		Robolectric.buildActivity(SingleVidoeChatActivity.class, new Intent().putExtra("isSendVideo", true)).setup().destroy();
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		SingleVidoeChatActivity screen = call(bob.user);
		// The ring frame has to reach Bob before his reply below means anything to the caller.
		bob.await(header("1310", me.id, bob.user.id));

		bob.send(header("0311", bob.user.id, me.id));
		String offer = bob.await(header("1300", me.id, bob.user.id));
		// The first 44 characters are the header of the awaited frame. The rest is the offer's
		// JSON.
		assertEquals("OFFER", new JSONObject(offer.substring(44)).getString("type"));
		bob.await(header("1301", me.id, bob.user.id));

		bob.send(header("0300", bob.user.id, me.id) + description("ANSWER", REMOTE_SDP));
		bob.send(header("0301", bob.user.id, me.id) + CANDIDATE);
		// both descriptions set: the session hands its candidates to the connection itself
		PeerSession session = screen.getOrCreatePeer(me.id, bob.user.id);
		TestSupport.waitFor("the connection", () -> session.pendingCandidates == null);
		// The remote description must be exactly the answer Bob sent, which shows it came through
		// the push frame unchanged.
		assertEquals(REMOTE_SDP, session.peerConnection.getRemoteDescription().description);

		// the hang-up button works once its binder has run
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen.findViewById(R.id.single_video_close).performClick();
		bob.await(header("1313", me.id, bob.user.id));
		// isFinishing is checked right after the hang-up frame arrives, so the screen closes in
		// the same step that sends it.
		assertTrue(screen.isFinishing());
		bob.close();
	}

	@Test
	public void calleeAcceptsAndAnswersTheOffer() throws Exception {
		Users.User me = loginWithPush("Me");
		TestSupport.Peer ann = new TestSupport.Peer(TestSupport.newUser("Ann"));
		// This single frame from Ann starts two screens. They are picked up with follow in the
		// order the test expects: call screen first, then the request screen.
		ann.send(header("0310", ann.user.id, me.id));
		SingleVidoeChatActivity screen = TestSupport.follow(SingleVidoeChatActivity.class);
		SingleDealVideoRequestActivity request = TestSupport.follow(SingleDealVideoRequestActivity.class);
		assertEquals("Ann", ((TextView) request.findViewById(R.id.deal_video_nickname)).getText().toString());

		request.findViewById(R.id.deal_video_agree_linearLayout).performClick();
		// The agree click must send its frame before the request screen finishes.
		ann.await(header("1311", me.id, ann.user.id));
		assertTrue(request.isFinishing());

		ann.send(header("0300", ann.user.id, me.id) + description("OFFER", REMOTE_SDP));
		ann.send(header("0301", ann.user.id, me.id) + CANDIDATE);
		String answer = ann.await(header("1300", me.id, ann.user.id));
		// The answer's JSON body also starts after the 44-character header.
		assertEquals("ANSWER", new JSONObject(answer.substring(44)).getString("type"));
		ann.await(header("1301", me.id, ann.user.id));
		PeerSession session = screen.getOrCreatePeer(me.id, ann.user.id);
		TestSupport.waitFor("the connection", () -> session.pendingCandidates == null);

		// Ann's hang-up frame must close the screen and raise the toast checked below, with no
		// action on this side.
		ann.send(header("0313", ann.user.id, me.id));
		TestSupport.waitFor("the call screen to close", screen::isFinishing);
		assertTrue(ShadowToast.showedToast("对方已挂断"));
		ann.close();
	}

	@Test
	public void aDeclinedCallAndACallToSomeoneOfflineEndWithAToast() throws Exception {
		Users.User me = loginWithPush("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		SingleVidoeChatActivity screen = call(bob.user);
		bob.await(header("1310", me.id, bob.user.id));
		bob.send(header("0312", bob.user.id, me.id));
		TestSupport.waitFor("the call screen to close", screen::isFinishing);
		assertTrue(ShadowToast.showedToast("对方拒绝请求"));

		// This callee was never given a push socket. With no ring to await, the screen closes by
		// itself with a different toast from the refusal.
		SingleVidoeChatActivity offline = call(TestSupport.newUser("Away"));
		TestSupport.waitFor("the call screen to close", offline::isFinishing);
		assertTrue(ShadowToast.showedToast("对方不在线"));
		bob.close();
	}

	@Test
	public void groupCallWithTwoMembers() throws Exception {
		Users.User me = loginWithPush("Me");
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		TestSupport.Peer carl = new TestSupport.Peer(TestSupport.newUser("Carl"));
		String group = makeGroup(me, bob.user, carl.user);
		// fetchGroupList runs in the background, so the group is waited for before the picker
		// opens.
		GroupCache.fetchGroupList(null);
		TestSupport.waitFor("the group", () -> GroupCache.findGroupById(group) != null);

		// the picker: me and at least two more
		Intent pick = new Intent().putExtra("groupid", group).putExtra("isAddFriend", false);
		MultSelectMemberActivity picker = TestSupport.open(Robolectric.buildActivity(MultSelectMemberActivity.class, pick));
		ListView list = (ListView) picker.findViewById(R.id.contact_list);
		TestSupport.waitFor("the member list", () -> list.getAdapter() != null);
		// grouped by letter (Me, Bob, Carl joined in that order), as the alphabet bar's index needs
		String letters = "";
		for (Object member : picker.members) {
			letters += ((ContactInfo) member).getAvatarPath();
		}
		// Members are ordered by the value read through getAvatarPath. The result is "BCM": Bob,
		// Carl, Me, not the join order Me, Bob, Carl.
		assertEquals("BCM", letters);
		TextView confirm = (TextView) picker.findViewById(R.id.group_select_confirm_textview);
		for (Users.User member : new Users.User[] { bob.user, carl.user }) {
			// Confirm stays disabled before each of the two picks, so it enables only once both
			// other members are chosen.
			assertFalse(confirm.isEnabled());
			for (int i = 0; i < picker.members.size(); i++) {
				if (((ContactInfo) picker.members.get(i)).getName().equals(member.id)) {
					// A row is matched to a user by getName equal to the user's id, then clicked
					// by its position.
					list.performItemClick(null, i, i);
				}
			}
		}
		// The count 3 includes the logged-in user as well as the two picked members.
		assertEquals("确定(3)", confirm.getText().toString());
		confirm.performClick();
		MultVidoeChatActivity screen = TestSupport.follow(MultVidoeChatActivity.class);

		// an offer per member, stored for them, then the call goes out
		String room = MultVidoeChatActivity.roomId;
		// After the header, the invite body is just the room id. The header's receiver is the
		// group, not a single user.
		String invite = header("1410", me.id, group) + room;
		bob.await(invite);
		carl.await(invite);
		// The offer meant for Bob is stored under the room and Bob's id and read back as he would
		// read it.
		String offer = new JSONObject(ServerClient.fetchApiRaw("Home/SelectGroupVideoInfoList?gid=" + room + "&fuserid=" + bob.user.id))
				.getJSONArray("list").getJSONObject(0).getString("strText");
		assertTrue(Uri.decode(offer).startsWith("{\"type\":\"OFFER\""));

		// Bob answers through the server; Carl declines
		store(room, bob.user, me, "1", description("ANSWER", REMOTE_SDP));
		// Bob's answer is stored before this frame, so the app can fetch it when the frame
		// arrives. The body is the room and then the id of the member being answered.
		bob.send(header("0411", bob.user.id, group) + room + "," + me.id);
		VideoCallSession session = screen.getOrCreateSession(me.id, bob.user.id);
		TestSupport.waitFor("Bob's connection", () -> session.pendingCandidates == null);

		// Carl's refusal lists ",me,bob,carl" with a leading comma and no room.
		carl.send(header("0412", carl.user.id, group) + "," + me.id + "," + bob.user.id + "," + carl.user.id);
		TestSupport.waitFor("Carl's refusal told", () -> ShadowToast.showedToast("Carl拒绝请求"));
		// After Carl leaves, two participants remain: the logged-in user and Bob.
		assertEquals(2, MultVidoeChatActivity.participants.size());

		// This body lists the room and the two remaining members. After Bob's hang-up the
		// logged-in user is alone, and that closes the screen.
		bob.send(header("0413", bob.user.id, group) + room + "," + me.id + "," + bob.user.id);
		TestSupport.waitFor("the call to close when I am alone", screen::isFinishing);
		bob.close();
		carl.close();
	}

	/** Amy (a push socket) calls me and Dan in a new group of the three, with her offer stored for me */
	private static String groupCallFrom(TestSupport.Peer amy, Users.User me, Users.User dan, String room) throws Exception {
		// The offer is stored before the invite frame is sent, so it is already on the server when
		// the app looks it up. The group id is returned for the caller's header checks.
		String group = makeGroup(amy.user, me, dan);
		GroupCache.fetchGroupList(null);
		TestSupport.waitFor("the group", () -> GroupCache.findGroupById(group) != null);
		store(room, amy.user, me, "0", description("OFFER", REMOTE_SDP));
		amy.send(header("0410", amy.user.id, group) + room + "," + amy.user.id + "," + me.id + "," + dan.id);
		return group;
	}

	@Test
	public void groupCalleeAgreesAndAnswersTheOfferForIt() throws Exception {
		Users.User me = loginWithPush("Me");
		TestSupport.Peer amy = new TestSupport.Peer(TestSupport.newUser("Amy"));
		// A fixed 32-character room id, different from the one the other group-callee test uses.
		String room = "0123456789abcdef0123456789abcdef";
		String group = groupCallFrom(amy, me, TestSupport.newUser("Dan"), room);

		MultVidoeChatActivity screen = TestSupport.follow(MultVidoeChatActivity.class);
		MultDealVideoRequestActivity request = TestSupport.follow(MultDealVideoRequestActivity.class);
		assertEquals("Amy", ((TextView) request.findViewById(R.id.deal_video_nickname)).getText().toString());
		request.findViewById(R.id.deal_video_agree_linearLayout).performClick();
		assertTrue(request.isFinishing());
		// the call screen comes back to the front
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);

		// The agree frame carries the room and the caller's id. It is awaited only after the
		// screen resumes.
		amy.await(header("1411", me.id, group) + room + "," + amy.user.id);
		// The answer is looked up by room, with the logged-in user as sender and Amy as receiver.
		// That is the reverse of how Amy's offer was stored.
		String answer = new JSONObject(ServerClient.fetchApiRaw("Home/SelectGroupVideoInfoListByUseridAndFuserid?gid=" + room
				+ "&userid=" + me.id + "&fuserid=" + amy.user.id)).getJSONArray("list").getJSONObject(0).getString("strText");
		assertTrue(Uri.decode(answer).startsWith("{\"type\":\"ANSWER\""));
		VideoCallSession session = screen.getOrCreateSession(me.id, amy.user.id);
		TestSupport.waitFor("Amy's connection", () -> session.pendingCandidates == null);

		screen.findViewById(R.id.single_video_close).performClick();
		// The hang-up frame from this side carries only the room after the header.
		amy.await(header("1413", me.id, group) + room);
		TestSupport.waitFor("the call screen to close", screen::isFinishing);
		amy.close();
	}

	@Test
	public void aGroupCallHungUpWhileRingingClosesTheCallScreenToo() throws Exception {
		Users.User me = loginWithPush("Me");
		TestSupport.Peer amy = new TestSupport.Peer(TestSupport.newUser("Amy"));
		Users.User dan = TestSupport.newUser("Dan");
		String room = "fedcba9876543210fedcba9876543210";
		String group = groupCallFrom(amy, me, dan, room);
		MultVidoeChatActivity screen = TestSupport.follow(MultVidoeChatActivity.class);
		MultDealVideoRequestActivity request = TestSupport.follow(MultDealVideoRequestActivity.class);

		// Amy hangs up while the request screen is still showing, before anyone answers.
		amy.send(header("0413", amy.user.id, group) + room + "," + me.id + "," + dan.id);
		TestSupport.waitFor("the request screen to close", request::isFinishing);
		// the call screen comes back to the front, and closes
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
		// The screen finishes as soon as it resumes. After that, BaseActivity no longer lists any
		// MultVidoeChatActivity.
		assertTrue(screen.isFinishing());
		assertFalse(BaseActivity.isExistActivity(MultVidoeChatActivity.class));
		amy.close();
	}
}
