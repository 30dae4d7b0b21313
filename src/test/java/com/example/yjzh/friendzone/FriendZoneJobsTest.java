/*
 * A single test of the friend-zone compose screen, whose shared state with the photo picker is the
 * static SelectedPhotos list. The list is cleared first because it outlives any one activity. The
 * test checks that text enables confirm and that the add tile opens AlbumActivity. It then checks
 * that a photo put in the list shows after pause and resume, and that tapping it opens
 * GalleryActivity at its index. Destroying the screen must leave the list empty again.
 */
package com.example.yjzh.friendzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.selectphoto.activity.AlbumActivity;
import com.example.yjzh.selectphoto.activity.GalleryActivity;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.taihe.school.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Composing a friend-zone post: text and the photos the picker selected.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendZoneJobsTest {

	@Test
	public void textOrAPhotoEnablesConfirmAndTheGridOpensThePicker() {
		SelectedPhotos.clear();
		ActivityController<FriendZonePublishActivity> controller = Robolectric.buildActivity(FriendZonePublishActivity.class).setup();
		FriendZonePublishActivity compose = controller.get();
		GridView grid = (GridView) compose.findViewById(R.id.noScrollgridview);
		assertFalse(compose.findViewById(R.id.friend_zone_publish_confirm_textview).isEnabled());
		((EditText) compose.findViewById(R.id.friend_zone_publish_content)).setText("今天运动会");
		assertTrue(compose.findViewById(R.id.friend_zone_publish_confirm_textview).isEnabled());

		// the add tile opens the album
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals(AlbumActivity.class.getName(), shadowOf(compose).getNextStartedActivity().getComponent().getClassName());

		// the picker selected a photo: back on this screen it shows, and a tap opens the gallery at it
		SelectedPhotos.photos.add(new PhotoItem());
		// Pausing and resuming is what makes the screen reread SelectedPhotos. Without it the new
		// photo would not show.
		controller.pause().resume();
		TestSupport.idle();
		// The grid now has two cells: the photo at position 0, then the add tile.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent gallery = shadowOf(compose).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The ID extra is the tapped position, 0 here, so the gallery opens at the photo that was
		// tapped.
		assertEquals(0, gallery.getIntExtra("ID", -1));

		controller.destroy();
		// Destroying the compose screen empties the shared list, so the next composition starts
		// with no photos.
		assertEquals(0, SelectedPhotos.photos.size());
	}
}
