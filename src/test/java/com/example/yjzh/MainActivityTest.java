/*
 * Robolectric tests of the main screen after a login through TestSupport. They cover its tabs, its
 * search button, the push service it asks to start, and the header of the chats list, which
 * follows connectivity broadcasts.
 */
package com.example.yjzh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.push.PushService;
import com.example.yjzh.search.SearchMainActivity;
import com.taihe.school.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensAfterLoginWithItsTabsAndStartsPush() {
		MainActivity main = TestSupport.login(TestSupport.newUser("小明"));

		assertTrue(MainActivity.active && PushService.active);
		// Robolectric only records a service start request, so the test checks the class name in
		// the next recorded service intent.
		assertEquals(PushService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, main.customServiceList.view.getVisibility());
		assertEquals("消息", ((TextView) main.findViewById(R.id.main_title)).getText().toString());

		main.findViewById(R.id.main_tab_friend).performClick();
		assertEquals(View.VISIBLE, main.friendListView.rootView.getVisibility());
		assertEquals(View.GONE, main.customServiceList.view.getVisibility());

		main.findViewById(R.id.main_search_btn).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchMainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void theChatsTabShowsTheNetworkErrorHeaderWhileThereIsNoNetwork() {
		MainActivity main = TestSupport.login(TestSupport.newUser("小明"));
		ListView chats = (ListView) main.findViewById(R.id.custom_service_listView);
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the original connection can be put back after the offline step.
		NetworkInfo network = connectivity.getActiveNetworkInfo();

		// A null active network means no connection. The broadcast makes the app check again, and
		// idle runs the receiver on the main looper.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.idle();
		assertEquals(1, chats.getHeaderViewsCount());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.idle();
		// With the network back, the header is removed, not just hidden, so the header count falls
		// to zero.
		assertEquals(0, chats.getHeaderViewsCount());
	}
}
