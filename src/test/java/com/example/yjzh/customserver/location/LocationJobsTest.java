/*
 * Exercises three location flows: sending a location from the chat, moving the picker through a
 * city search, and showing a received location with navigation. Each test sets the device position
 * through lastKnown, opens an activity, and passes results between activities with receiveResult.
 * It waits with TestSupport.waitFor wherever a list, a city name or a position fix arrives later.
 * The first test also goes through the server: it makes the two users friends, catches the push
 * notice on Bob's connection and fetches the message by the token that notice carries.
 */
package com.example.yjzh.customserver.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.taihe.school.im.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PushServer;
import server.Users;

/**
 * The location jobs. The device's position is the one LocationManager last knew (set
 * here), near the places the map stand-in's own table holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

	/**
	 * Sets the shadow LocationManager's last known GPS fix to the given coordinates, stamped with
	 * the current time. Tests call it before opening a screen that reads the position, or while a
	 * screen is already waiting for a fix, as in the third test.
	 */
	private static void lastKnown(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/**
	 * Waits until the place list has an adapter with at least one row, because the rows fill in
	 * later, and only then returns the list.
	 */
	private static ListView places(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.send_location_list);
		TestSupport.waitFor("the places", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void aLocationSentFromTheChatArrivesWithItsCoordinates() throws Exception {
		Users.User me = TestSupport.newUser("Me");
		TestSupport.loginWithPush(me);
		TestSupport.Peer bob = new TestSupport.Peer(TestSupport.newUser("Bob"));
		// Friendship is requested in both directions before the chat opens.
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + me.id + "&friendid=" + bob.user.id);
		ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + bob.user.id + "&friendid=" + me.id);
		lastKnown(39.9150, 116.4040);

		Intent open = new Intent().putExtra("userid", Integer.parseInt(bob.user.id)).putExtra("toNickName", "Bob");
		CustomServiceListDetail chat = TestSupport.open(Robolectric.buildActivity(CustomServiceListDetail.class, open));
		chat.findViewById(R.id.custom_service_detail_bottom_location_image).performClick();
		SendLocation picker = TestSupport.follow(SendLocation.class);
		ListView list = places(picker);
		// the map centre's address first and chosen, then the places around it, nearest first
		assertEquals("东城区东长安街1号", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.send_location_list_item_name)).getText().toString());
		// This picks row 2 instead of the preselected address in row 0, so the result's name must
		// be the tapped place.
		list.performItemClick(null, 2, 2);
		picker.findViewById(R.id.send_location_confirm_textview).performClick();
		TestSupport.waitFor("the result", picker::isFinishing);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("国家博物馆", result.getStringExtra("name"));
		assertTrue(new File(result.getStringExtra("localUrl")).length() > 0);

		// Handing the picker's result to the chat sends the location. Bob's connection then waits
		// for a notice that begins with "1100" followed by the padded sender and receiver ids.
		shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
		String notice = bob.await("1100" + PushServer.pad(me.id) + PushServer.pad(bob.user.id));
		// The notice's text from index 44 on, trimmed, is the token; the first entry in "options"
		// is the message just sent.
		JSONObject message = new JSONObject(ServerClient.fetchApiRaw("Chat/GetLeaveMessageListByToken?token="
				+ notice.substring(44).trim() + "&isUp=true")).getJSONArray("options").getJSONObject(0);
		assertEquals("0106", message.getString("Type"));
		// These coordinates differ from the device fix set above, so the message carries the
		// chosen place's position, latitude first, and not the device's.
		assertTrue(message.getString("Length").startsWith("39.905316,116.407528,"));
		bob.close();
	}

	@Test
	public void searchInTheCityMovesThePickerToThePlaceTapped() {
		lastKnown(39.9150, 116.4040);
		SendLocation picker = TestSupport.open(Robolectric.buildActivity(SendLocation.class));
		places(picker);
		// Tapping the title opens the search screen, which must first resolve the city from the
		// device position.
		picker.findViewById(R.id.title_textview).performClick();
		SearchLocation search = TestSupport.follow(SearchLocation.class);
		TestSupport.waitFor("the city", () -> "北京市".equals(search.city));

		((EditText) search.findViewById(R.id.friend_add_search_edittext)).setText("外滩");
		search.findViewById(R.id.send_location_confirm_textview).performClick();
		// A keyword found only in another city gives a toast naming that city instead of a result
		// list.
		TestSupport.waitFor("the other city's suggestion", () -> "在上海市,找到结果".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) search.findViewById(R.id.friend_add_search_edittext)).setText("公园");
		search.findViewById(R.id.send_location_confirm_textview).performClick();
		// Inside the current city the keyword gives two results; tapping the second one returns
		// its coordinates in the result intent.
		TestSupport.waitFor("two parks", () -> search.poiList.size() == 2);
		ListView list = (ListView) search.findViewById(R.id.send_location_list);
		list.performItemClick(null, 1, 1);
		Intent picked = shadowOf(search).getResultIntent();
		assertEquals(116.395564, picked.getDoubleExtra("lng", 0), 1e-9);

		// The search result goes back to the picker with result code 1. The picker then selects
		// the place at the picked latitude and names it by its address.
		shadowOf(picker).receiveResult(search.getIntent(), 1, picked);
		TestSupport.waitFor("the picked place chosen", () -> picker.selectedPoi != null && picker.selectedPoi.location.latitude == 39.931667);
		assertEquals("西城区文津街1号", picker.selectedPoi.name);
	}

	@Test
	public void showLocationMarksThePlaceAndOffersNavigationOnceLocated() {
		// The screen gets the place's coordinates, name and address as extras and places its
		// marker right away.
		Intent open = new Intent().putExtra("lat", 31.245106).putExtra("lon", 121.496815).putExtra("name", "外滩")
				.putExtra("address", "中山东一路");
		ShowLocation show = TestSupport.open(Robolectric.buildActivity(ShowLocation.class, open));
		assertEquals("外滩", ((TextView) show.findViewById(R.id.show_location_name)).getText().toString());
		assertNotNull(show.marker);

		show.findViewById(R.id.show_location_navigation).performClick();
		// Until the device's own fix arrives, tapping navigation only shows a toast and opens no
		// dialog.
		assertEquals("暂未获取到位置!", ShadowToast.getTextOfLatestToast());

		lastKnown(31.2359, 121.4805);
		TestSupport.waitFor("the own fix", () -> show.pendingLatitude != 0);
		show.findViewById(R.id.show_location_navigation).performClick();
		NavigationDialog dialog = (NavigationDialog) ShadowDialog.getLatestDialog();
		// The dialog starts at the device's own fix and ends at the shown place.
		assertEquals(31.2359, dialog.startLat, 1e-9);
		assertEquals(121.496815, dialog.endLng, 1e-9);
		// no map app takes the route here, so the install prompt shows
		dialog.findViewById(R.id.dialog_left_btn).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
