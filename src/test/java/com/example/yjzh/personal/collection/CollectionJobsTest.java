/*
 * Tests the collection screen and shares two helpers with the cloud disk test. A message is stored
 * as the chat screen would store it. The test then checks that the list row shows the sender, that
 * typing in the search screen filters it, and that a long-press delete empties both the list and
 * the server. The rebinding helper sorts the stored items by message type and waits for their
 * first downloads. It then clears two fields and rebinds a single row view to three items in turn,
 * checking that the downloads land only on the items that own them.
 */
package com.example.yjzh.personal.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.ChatJobsTest;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.taihe.school.im.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.FileStore;
import server.Users;

/**
 * A message collected in a chat is listed, found by search and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

	@Test
	public void aCollectedMessageIsListedFoundAndDeleted() throws Exception {
		Users.User me = TestSupport.newUser("阿甲");
		Users.User friend = TestSupport.newUser("阿乙");
		TestSupport.login(me);
		// what the chat screen's long-press "collect" sends
		String reply = ServerClient.fetchApiRaw("Chat/InsertToCollection?uid=" + me.id + "&fromid=" + friend.id
				+ "&type=0100&strText=" + Uri.encode("明天图书馆见") + "&length=&token=abc&yt=");
		// The server answers with a JSON object whose flag must be true before the screen is
		// opened.
		assertTrue(new JSONObject(reply).getBoolean("flag"));

		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		TestSupport.waitFor("the collection list", () -> collection.items.size() == 1);
		ListView list = (ListView) collection.findViewById(R.id.collection_listView);
		// The row's name view shows the sender's nickname (the friend), not that of the user who
		// collected it.
		assertEquals("阿乙", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.collection_list_user_info_name)).getText().toString());

		collection.findViewById(R.id.btn_search).performClick();
		CollectionSearchActivity search = TestSupport.follow(CollectionSearchActivity.class);
		((EditText) search.findViewById(R.id.collection_search_edittext)).setText("图书馆");
		// Setting the text alone recomputes filteredItems; no separate search action is needed.
		assertEquals(1, search.filteredItems.size());
		// getName holds the message text, which is what the search matched.
		assertEquals("明天图书馆见", ((CustomServiceMessage) search.filteredItems.get(0)).getName());
		// Finishing the search screen returns to the collection list, whose long-press dialog is
		// used next.
		search.finish();

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_delete).performClick();
		TestSupport.waitFor("the item to be deleted", () -> collection.items.isEmpty());
		// Reading Chat/CollectionByItem confirms the delete reached the server.
		assertEquals(0, new JSONObject(ServerClient.fetchApiRaw("Chat/CollectionByItem?uid=" + me.id))
				.getJSONArray("collectionList").length());
	}

	@Test
	public void aRowReboundBeforeItsDownloadsEndLeavesTheNextItemAlone() throws Exception {
		Users.User me = TestSupport.newUser("阿甲");
		Users.User friend = TestSupport.newUser("阿乙");
		TestSupport.login(me);
		// The friend is the fromid here, while the cloud disk test passes the user twice.
		storeTextPictureAndVoice("Chat/InsertToCollection", me, friend);
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		TestSupport.waitFor("the collection list", () -> collection.items.size() == 3);
		aReboundRowLeavesTheTextAlone(collection.items, (ListView) collection.findViewById(R.id.collection_listView));
	}

	/** a text, a picture and a voice, stored as the chat screen's long-press "collect" (or a cloud disk upload, by its route) stores them */
	public static void storeTextPictureAndVoice(String route, Users.User me, Users.User from) throws Exception {
		// Each entry is type code, strText and length. The text is URL-encoded, the picture and
		// voice use whatever FileStore.put returns, and only the voice has a length ("3").
		String[][] items = { { "0100", Uri.encode("明天图书馆见"), "" }, { "0103", FileStore.put("p.png", ChatJobsTest.png()), "" },
				{ "0101", FileStore.put("v.amr", new byte[] { 1, 2, 3 }), "3" } };
		for (String[] item : items) {
			// Each insert must answer flag true, or the later size checks would wait for rows that
			// never come.
			assertTrue(new JSONObject(ServerClient.fetchApiRaw(route + "?uid=" + me.id + "&fromid=" + from.id + "&type=" + item[0]
					+ "&strText=" + item[1] + "&length=" + item[2] + "&token=abc&yt=")).getBoolean("flag"));
		}
	}

	/**
	 * One row shows the picture, then the voice, then the text, before either download ends: the
	 * downloads reach the picture and the voice, and the text gets neither.
	 */
	public static void aReboundRowLeavesTheTextAlone(List items, ListView list) {
		// Four slots indexed by getMessageType; slot 0 stays unused, and types 1, 2 and 3 are read
		// back as text, picture and voice. A repeated type overwrites its slot, and a type outside
		// 0..3 throws ArrayIndexOutOfBoundsException.
		CustomServiceMessage[] byType = new CustomServiceMessage[4];
		for (Object item : items) {
			byType[((CustomServiceMessage) item).getMessageType()] = (CustomServiceMessage) item;
		}
		CustomServiceMessage text = byType[1], picture = byType[2], voice = byType[3];
		// Waiting for the first downloads to finish keeps them from refilling the fields after the
		// reset below.
		TestSupport.waitFor("the rows' own downloads", () -> !picture.getThumbPath().isEmpty() && !voice.getMediaId().isEmpty());

		// Emptying these fields means the next getView on these items has to fetch them again.
		picture.setThumbPath("");
		voice.setMediaId("");
		// A fresh row is built for the picture. The next two calls pass that same row back as
		// convertView, so one view is rebound to the voice and then the text before either
		// download ends.
		View row = list.getAdapter().getView(items.indexOf(picture), null, list);
		list.getAdapter().getView(items.indexOf(voice), row, list);
		list.getAdapter().getView(items.indexOf(text), row, list);
		// Each download still lands on the item it was started for.
		TestSupport.waitFor("both downloads", () -> !picture.getThumbPath().isEmpty() && !voice.getMediaId().isEmpty());
		// The text item, bound last to the reused row, must keep empty thumb path and media id;
		// neither download wrote to it.
		assertEquals("", text.getThumbPath());
		assertEquals("", text.getMediaId());
	}
}
