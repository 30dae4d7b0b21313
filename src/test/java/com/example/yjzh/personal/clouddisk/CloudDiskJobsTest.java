/*
 * Runs the cloud disk screen against the test server. In the first test, a file written to the
 * cache directory is returned from the ACTION_GET_CONTENT picker and uploaded. The upload is then
 * checked three ways: on the server through Chat/WoPanByItem, in the activity's items, and in its
 * ListView. The test then deletes it through the long-press dialog. The second test stores three
 * items through Chat/InsertToWoPan and reuses the collection test's row-rebinding check. Each test
 * makes and logs in its own user, so the uid in each query reads only that test's records.
 */
package com.example.yjzh.personal.clouddisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.personal.collection.CollectionJobsTest;
import com.taihe.school.im.R;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.Users;

/**
 * A picked file is uploaded to the cloud disk, listed, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskJobsTest {

	@Test
	public void aPickedFileIsUploadedListedAndDeleted() throws Exception {
		Users.User me = TestSupport.newUser("阿丙");
		TestSupport.login(me);
		CloudDiskActivity disk = Robolectric.buildActivity(CloudDiskActivity.class).setup().get();
		// The file sits in the app's cache directory, so Uri.fromFile points at real bytes the
		// upload can read and the test can compare later.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		Files.write(file.toPath(), "期末复习提纲".getBytes(StandardCharsets.UTF_8));

		disk.findViewById(R.id.btn_add).performClick();
		// Passing pick.intent back to receiveResult lets the activity match the result to its own
		// request.
		IntentForResult pick = shadowOf(disk).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(disk).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// the worker hands the new row to the UI thread, which adds it with the refresh
		TestSupport.waitOffUi("the upload", () -> ServerClient.fetchApiRaw("Chat/WoPanByItem?uid=" + me.id).contains("0104"));
		// The pause gives the worker time to act on its own; items must still be empty afterwards,
		// so the row is not added from the worker thread even though the server already has the
		// record.
		Thread.sleep(200);
		assertTrue(disk.items.isEmpty());
		ListView list = (ListView) disk.findViewById(R.id.collection_listView);
		// Both counts must reach 1, which shows the adapter was told of the new item as well as
		// the backing list.
		TestSupport.waitFor("the row", () -> disk.items.size() == 1 && list.getCount() == 1);
		JSONObject kept = new JSONObject(ServerClient.fetchApiRaw("Chat/WoPanByItem?uid=" + me.id))
				.getJSONArray("collectionList").getJSONObject(0);
		// The uploaded record is stored with type "0104", the code the test expects a picked file
		// to get.
		assertEquals("0104", kept.getString("type"));
		// strText holds a URL, and the bytes read from it must equal the original file, so the
		// upload sent the content unchanged.
		assertArrayEquals(Files.readAllBytes(file.toPath()), new URL(kept.getString("strText")).openStream().readAllBytes());
		// The row's conversation id equals the server record's id, which ties the shown row to the
		// stored record.
		assertEquals(kept.getString("id"), ((CustomServiceMessage) disk.items.get(0)).getConversationId());

		// The listener is called directly with a null view and position 0; it opens the options
		// dialog that the next line reads through ShadowDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_click_delete).performClick();
		TestSupport.waitFor("the item to be deleted", () -> disk.items.isEmpty());
		// An empty collectionList on the server shows the delete reached the server, not just the
		// local list.
		assertEquals(0, new JSONObject(ServerClient.fetchApiRaw("Chat/WoPanByItem?uid=" + me.id))
				.getJSONArray("collectionList").length());
	}

	@Test
	public void aRowReboundBeforeItsDownloadsEndLeavesTheNextItemAlone() throws Exception {
		Users.User me = TestSupport.newUser("阿丙");
		TestSupport.login(me);
		// The same user is both uid and fromid, so the disk holds the user's own items.
		CollectionJobsTest.storeTextPictureAndVoice("Chat/InsertToWoPan", me, me);
		CloudDiskActivity disk = Robolectric.buildActivity(CloudDiskActivity.class).setup().get();
		// Three rows are expected, one for each stored text, picture and voice.
		TestSupport.waitFor("the list", () -> disk.items.size() == 3);
		CollectionJobsTest.aReboundRowLeavesTheTextAlone(disk.items, (ListView) disk.findViewById(R.id.collection_listView));
	}
}
