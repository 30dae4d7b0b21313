/*
 * Friend features tested between the logged-in user, who works through the app, and other users,
 * who act through direct API calls and TestSupport.Peer push sockets. befriend() applies in both
 * directions to make a friendship. A single one-way application leaves a pending request, which
 * drives the new-friend dot and the requests screen. The tests cover the friends tab and
 * FriendCache, accepting a request, adding by login, search by school, remarks and deletion, and
 * the common-friends list. Friendship state is checked on the server through FriendsApi and the
 * Admin endpoints, and push frames are awaited on the peers.
 */
package com.example.yjzh.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountsApi;
import server.FriendsApi;
import server.PushServer;
import server.Users;

/**
 * The friend jobs between users of the server replacement: the logged-in user works
 * through the app, the other users through the server's API and their push sockets.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	/** the other user's side: a call to the server as that user makes it */
	private static String api(String path) {
		// The app's own ServerClient is used, so the acting user is chosen only by the ids in the
		// path.
		return ServerClient.fetchApiRaw(path);
	}

	private static void befriend(Users.User a, Users.User b) {
		// An application in each direction is what makes the two users friends. A single one, as
		// for Dan and Eve below, stays a pending request.
		api("Admin/ApplyFriend?userid=" + a.id + "&friendid=" + b.id);
		api("Admin/ApplyFriend?userid=" + b.id + "&friendid=" + a.id);
	}

	/** the friends tab's list (the tab's rootView sits second in the main screen) */
	private static ListView friendsTab(MainActivity main) {
		main.findViewById(R.id.main_tab_friend).performClick();
		// Idling lets the tab attach before its view is looked up as the second child of
		// main_content.
		TestSupport.idle();
		return (ListView) ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(1).findViewById(R.id.contact_list);
	}

	private static String rowName(ListView list, int position) {
		// A fresh row is built from the adapter rather than read from laid-out children, so this
		// works even without a layout pass.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void friendsTabListsSortedFriendsCachesThemAndShowsTheNewFriendDot() {
		Users.User me = TestSupport.newUser("Me");
		Users.User carl = TestSupport.newUser("Carl");
		Users.User bob = TestSupport.newUser("Bob");
		befriend(me, carl);
		befriend(me, bob);
		// Dan applies only one way, so he is a pending request that should light the new-friend
		// dot.
		api("Admin/ApplyFriend?userid=" + TestSupport.newUser("Dan").id + "&friendid=" + me.id);

		MainActivity main = TestSupport.login(me);
		// loaded while the chats tab shows
		TestSupport.waitFor("the friends", () -> !FriendCache.needRefresh);
		ListView list = friendsTab(main);
		// The count is 3: row 0 is the new-friend header, then Bob and Carl in name order, even
		// though Carl was befriended first.
		TestSupport.waitFor("both friends in the tab", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("Bob", rowName(list, 1));
		assertEquals("Carl", rowName(list, 2));
		View tab = ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(1);
		// Touching 'C' on the alphabet bar must show that letter in the fast_position label.
		TestSupport.touchLetter(tab.findViewById(R.id.fast_scroller), 'C');
		assertEquals("C", ((TextView) tab.findViewById(R.id.fast_position)).getText().toString());
		TestSupport.waitFor("the new-friend dot", () -> list.findViewById(R.id.new_friend_notice_text).getVisibility() == View.VISIBLE);

		// the saved list comes back whole
		FriendCache.setFriends(new ArrayList());
		FriendCache.loadFriends(main);
		// The saved list holds the two friends only, without Dan's pending request, with Bob
		// first.
		assertEquals(2, FriendCache.getFriends().size());
		assertEquals(bob.id, ((ContactInfo) FriendCache.getFriends().get(0)).getName());

		list.findViewById(R.id.friend_new_relativeLayout).performClick();
		TestSupport.follow(FriendNewActivity.class);
		// Opening the requests screen must clear the dot on the tab's header row.
		TestSupport.waitFor("the dot to go", () -> list.findViewById(R.id.new_friend_notice_text).getVisibility() == View.GONE);
	}

	@Test
	public void acceptingARequestMakesBothFriendsAndTellsTheRequester() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer eve = new TestSupport.Peer(TestSupport.newUser("Eve"));
		// Eve's request exists before login, so it is already there when the requests screen
		// loads.
		api("Admin/ApplyFriend?userid=" + eve.user.id + "&friendid=" + me.id);
		TestSupport.loginWithPush(me);

		FriendNewActivity requests = Robolectric.buildActivity(FriendNewActivity.class).setup().get();
		ListView list = (ListView) requests.findViewById(R.id.friend_new_list);
		TestSupport.waitFor("Eve's request", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Eve", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// IsReadFlag reports "false" once the screen has shown the requests and marked them read.
		TestSupport.waitFor("the requests marked read", () -> api("Admin/IsReadFlag?uid=" + me.id).contains("false"));

		row.findViewById(R.id.confirm_textview).performClick();
		TestSupport.waitFor("the friendship", () -> FriendsApi.areFriends(me.id, eve.user.id));
		// This frame has only the command and the sender's padded id, not the two-id form.
		eve.await("1111" + PushServer.pad(me.id));
		// The row built earlier by getView is the one whose button must change, so the adapter
		// updates that same view.
		TestSupport.waitFor("the button to read 已添加", () -> "已添加".equals(((TextView) row.findViewById(R.id.confirm_textview)).getText().toString()));
		assertTrue(FriendCache.hasFriend(eve.user.id));
		assertTrue(api("Admin/GetFrindsList?userid=" + eve.user.id).contains("\"FriendID\":\"" + me.id + "\""));
		eve.close();
	}

	@Test
	public void addingByLoginFindsTheUserAndSendsTheRequest() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer fay = new TestSupport.Peer(TestSupport.newUser("Fay"));
		TestSupport.loginWithPush(me);

		FriendAddActivity add = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
		// The add screen shows the logged-in user's login after a fixed label.
		assertEquals("我的账号:" + me.login, ((TextView) add.findViewById(R.id.friend_add_my_loginname)).getText().toString());
		add.findViewById(R.id.friend_add_search_image).performClick();
		FriendAddSearch search = TestSupport.follow(FriendAddSearch.class);
		EditText login = (EditText) search.findViewById(R.id.friend_add_search_edittext);

		login.setText("no-such-login");
		search.findViewById(R.id.friend_add_search_confirm_linearlayout).performClick();
		// An unknown login must bring up the not-found toast and stay on the search screen.
		TestSupport.waitFor("the not-found toast", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

		login.setText(fay.user.login);
		search.findViewById(R.id.friend_add_search_confirm_linearlayout).performClick();
		FriendPersinalInformation profile = TestSupport.follow(FriendPersinalInformation.class);
		TextView button = (TextView) profile.findViewById(R.id.friend_info_add_textview);
		// A user who is not yet a friend gets the add-friend label. After deletion, the same
		// button shows the message label instead.
		assertEquals("结交撩友", button.getText().toString());
		button.performClick();
		fay.await("1110" + PushServer.pad(me.id));
		// After the request, the server already lists the logged-in user among Fay's friends.
		assertTrue(api("Admin/GetFriendsList?userid=" + fay.user.id).contains("\"FriendID\":\"" + me.id + "\""));
		fay.close();
	}

	@Test
	public void searchByConditionsKeepsOnlyTheChosenSchool() {
		// The nanoTime suffix keeps the two school names unique among everything else registered
		// on the shared server.
		String tag = String.valueOf(System.nanoTime());
		String north = "北" + tag;
		String south = "南" + tag;
		Users.User ivy = Users.create("ivy" + tag, TestSupport.PASSWORD, "Ivy", 0, AccountsApi.addSchool(north, ""), north);
		Users.create("jon" + tag, TestSupport.PASSWORD, "Jon", 1, AccountsApi.addSchool(south, ""), south);
		TestSupport.login(TestSupport.newUser("Me"));
		FriendSearchList list = Robolectric.buildActivity(FriendSearchList.class).setup().get();
		TestSupport.waitFor("the school names", () -> Arrays.asList(FriendSearchCondition.schoolNames).contains(north));
		// Both new users must appear before filtering. More than one result shows the list is not
		// yet limited to a school.
		TestSupport.waitFor("the first results", () -> list.resultList.size() > 1);

		list.findViewById(R.id.title_right_textview).performClick();
		// The condition screen is built by hand from the captured intent, and its result is fed
		// back with receiveResult. Nothing here starts it for real.
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		FriendSearchCondition condition = Robolectric.buildActivity(FriendSearchCondition.class, asked).setup().get();
		condition.findViewById(R.id.friend_search_condition_school_textview).performClick();
		// The dialog item is found by the north school's index in the static schoolNames array the
		// screen loaded.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(FriendSearchCondition.schoolNames).indexOf(north));
		condition.findViewById(R.id.friend_search_condition_confirm_image).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(condition).getResultCode());
		shadowOf(list).receiveResult(asked, Activity.RESULT_OK, shadowOf(condition).getResultIntent());

		// Only Ivy, registered at the chosen school, may remain. Jon, at the other school, must be
		// filtered out.
		TestSupport.waitFor("only Ivy", () -> list.resultList.size() == 1
				&& ivy.id.equals(((ContactInfo) list.resultList.get(0)).getName()));
	}

	@Test
	public void profileSetsARemarkAndDeletesTheFriend() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.Peer gus = new TestSupport.Peer(TestSupport.newUser("Gus"));
		befriend(me, gus.user);
		MainActivity main = TestSupport.loginWithPush(me);
		ListView tab = friendsTab(main);
		// The count is 2 (the new-friend header and Gus), so Gus is at position 1.
		TestSupport.waitFor("Gus in the tab", () -> tab.getAdapter() != null && tab.getAdapter().getCount() == 2);
		tab.performItemClick(null, 1, 1);
		FriendPersinalInformation profile = TestSupport.follow(FriendPersinalInformation.class);
		assertEquals("发消息", ((TextView) profile.findViewById(R.id.friend_info_add_textview)).getText().toString());

		profile.findViewById(R.id.friend_remark_nickname_textview).performClick();
		Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
		// The remark editor's reply is faked as an OK result carrying the new name under "result".
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result", "Gussie"));
		TestSupport.waitFor("the remark", () -> "Gussie".equals(FriendsApi.remarkOf(me.id, gus.user.id)));
		TestSupport.waitFor("the shown name", () -> "Gussie".equals(((TextView) profile.findViewById(R.id.friend_info_nickname)).getText().toString()));
		// The other user's view of the profile, fetched with uuid set to the logged-in user,
		// returns the remark as RemarkNick.
		assertEquals("Gussie", new JSONObject(api("Admin/GetInfo?userid=" + gus.user.id + "&uuid=" + me.id))
				.getJSONObject("options").getString("RemarkNick"));

		profile.findViewById(R.id.friend_info_delete_textview).performClick();
		TestSupport.waitFor("the deletion", () -> !FriendsApi.areFriends(me.id, gus.user.id));
		gus.await("1112" + PushServer.pad(me.id));
		TestSupport.waitFor("the profile to close", profile::isFinishing);
		// Deletion must remove Gus from the server, tell him by push, close the profile and drop
		// him from FriendCache.
		assertFalse(FriendCache.hasFriend(gus.user.id));
		gus.close();
	}

	@Test
	public void commonFriendsOpenFromTheMainScreen() {
		Users.User me = TestSupport.newUser("Me");
		befriend(me, TestSupport.newUser("Hal"));
		MainActivity main = TestSupport.login(me);
		main.findViewById(R.id.main_common_friends_btn).performClick();
		FriendCommonActivity common = TestSupport.follow(FriendCommonActivity.class);
		ListView list = (ListView) common.findViewById(R.id.contact_list);
		// Hal is the only friend, so the common list has exactly one row.
		TestSupport.waitFor("Hal", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("Hal", rowName(list, 0));
	}
}
