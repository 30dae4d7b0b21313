/*
 * Walks a published notice from the server through the app's notification, the notice list it
 * opens, the web page a row opens and its loading indicator. The user logs in with push first, so
 * the notice arrives as a notification, and the tapped notification's saved intent starts the list
 * as a tap would. Opening a row also marks the notice read on the server, which is polled until it
 * reports isread true.
 */
package com.example.yjzh.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.webView.WebViewActivity;
import com.taihe.school.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.NoticeApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void aPublishedNoticeIsNotifiedListedShownAndMarkedRead() throws Exception {
		Users.User me = TestSupport.newUser("小明");
		TestSupport.loginWithPush(me);
		NoticeApi.publish("运动会通知", "周五下午举行运动会");

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array lets the lambda store the matching notification, since it cannot
		// assign a local variable.
		Notification[] found = new Notification[1];
		TestSupport.waitFor("the notice's notification", () -> {
			// Every notification is scanned on each poll, and the last one whose content text is
			// the notice title is kept.
			for (Notification n : shadowOf(manager).getAllNotifications()) {
				if ("运动会通知".equals(String.valueOf(shadowOf(n).getContentText()))) {
					found[0] = n;
				}
			}
			return found[0] != null;
		});
		assertEquals("公告", shadowOf(found[0]).getContentTitle().toString());

		// The notification's pending intent yields the saved intent, and the list screen is built
		// from it.
		Intent tapped = shadowOf(found[0].contentIntent).getSavedIntent();
		NoticeActicity notices = Robolectric.buildActivity(NoticeActicity.class, tapped).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.notice_listView);
		TestSupport.waitFor("the notice list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("运动会通知", ((TextView) row.findViewById(R.id.notice_list_item_title)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent opened = shadowOf(notices).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		TestSupport.waitFor("the notice marked read", () -> ServerClient.fetchApiRaw("Home/NoticeReadList?uid=" + me.id)
				.contains("\"isread\":true"));

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
		assertEquals("运动会通知", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.webView1);
		View loading = page.findViewById(R.id.RelativeLayoutJiazai);
		// The page callbacks are called by hand; idle() runs the queued UI work before the loading
		// view is checked, visible after the start and invisible at progress 100.
		shadowOf(web).getWebViewClient().onPageStarted(web, opened.getStringExtra("url"), null);
		TestSupport.idle();
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		TestSupport.idle();
		assertEquals(View.INVISIBLE, loading.getVisibility());
	}
}
