/*
 * Tests the photo picker against a fake media content provider. Three real JPEGs in two folders
 * are served in place of the device's photos, and the static selection is cleared before each
 * test. The album grid shows a camera tile and then the photos, newest first. Tapping a cell
 * toggles it in SelectedPhotos, which the preview, gallery delete and folder screens all read and
 * change. The results travel back to the album through receiveResult, where the isTakePhoto, url
 * and isSendOriginal extras are checked.
 */
package com.example.yjzh.selectphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.selectphoto.activity.AlbumActivity;
import com.example.yjzh.selectphoto.activity.GalleryActivity;
import com.example.yjzh.selectphoto.activity.GalleryTakePhotoActivity;
import com.example.yjzh.selectphoto.activity.ImageFile;
import com.example.yjzh.selectphoto.activity.ShowAllPhoto;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.taihe.school.im.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo picker (album grid, preview, camera, folders) fills the one shared
 * selection and answers its opener.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

	/** The device's photos: id, path, folder, date taken. */
	public static class Media extends ContentProvider {
		static String[][] rows = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes whatever columns the caller asks for, so each row must have as many
			// values as the projection, or MatrixCursor.addRow throws IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Any other URI gets an empty cursor.
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				for (String[] row : rows) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Writes a real 40x30 JPEG so screens that decode the photo find a valid image.
	 */
	private String photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getAbsolutePath();
	}

	@Before
	public void photos() throws Exception {
		// the app's start (Load, Login) does this
		ResourceUtil.init(RuntimeEnvironment.getApplication());
		// The selection is static and shared by all picker screens, so it is emptied before each
		// test.
		SelectedPhotos.clear();
		// The dates 1000, 3000 and 2000 give the newest-first order new, mid, old. Two rows sit in
		// Camera and one in Download.
		Media.rows = new String[][] {
				{"1", photo("old.jpg"), "Camera", "1000"},
				{"2", photo("new.jpg"), "Camera", "3000"},
				{"3", photo("mid.jpg"), "Download", "2000"}};
		// Registered under MediaStore.AUTHORITY, so the picker's queries to the images URI reach
		// Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	private static void tap(GridView grid, int position) {
		// A fresh cell is built and its toggle clicked, so selection changes through the cell's
		// own listener, not the grid's item click.
		View cell = grid.getAdapter().getView(position, null, grid);
		cell.findViewById(R.id.toggle_button).performClick();
	}

	@Test
	public void twoPickedPhotosComeBackThroughThePreviewWithTheOriginalFlag() {
		ActivityController<AlbumActivity> screen = Robolectric.buildActivity(AlbumActivity.class);
		AlbumActivity album = TestSupport.open(screen);
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		// camera tile first, then newest first
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("camera", ((PhotoItem) grid.getAdapter().getItem(0)).getType());
		assertTrue(((PhotoItem) grid.getAdapter().getItem(1)).path.endsWith("new.jpg"));

		// Positions 1 and 2 are new.jpg and mid.jpg, in that order.
		tap(grid, 1);
		tap(grid, 2);
		assertEquals(2, SelectedPhotos.photos.size());

		album.findViewById(R.id.preview).performClick();
		Intent preview = shadowOf(album).getNextStartedActivityForResult().intent;
		GalleryActivity gallery = TestSupport.open(Robolectric.buildActivity(GalleryActivity.class, preview));
		// The title shows the first of two selected photos.
		assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());
		// This click sets the original flag that later comes back as isSendOriginal true.
		gallery.findViewById(R.id.select_textview).performClick();
		gallery.findViewById(R.id.confirm_textview).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

		// The album receives the gallery's result and finishes with its own result.
		shadowOf(album).receiveResult(preview, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
		Intent result = shadowOf(album).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		assertEquals(false, result.getBooleanExtra("isTakePhoto", true));
		assertEquals(true, result.getBooleanExtra("isSendOriginal", false));
		// The selection keeps the order the photos were tapped in.
		assertTrue(((PhotoItem) SelectedPhotos.photos.get(0)).getPath().endsWith("new.jpg"));
		assertTrue(((PhotoItem) SelectedPhotos.photos.get(1)).getPath().endsWith("mid.jpg"));

		// the closed album no longer listens for its refresh broadcast
		screen.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("data.broadcast.action")).isEmpty());
	}

	@Test
	public void galleryDeleteDropsThePhotoFromTheSelection() {
		AlbumActivity album = TestSupport.open(Robolectric.buildActivity(AlbumActivity.class));
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		// Positions 1 and 3 are new.jpg and old.jpg.
		tap(grid, 1);
		tap(grid, 3);
		Intent intent = new Intent(album, GalleryActivity.class).putExtra("position", "1");
		GalleryActivity gallery = TestSupport.open(Robolectric.buildActivity(GalleryActivity.class, intent));
		gallery.findViewById(R.id.gallery_del).performClick();
		assertEquals(1, SelectedPhotos.photos.size());
		assertTrue(((PhotoItem) SelectedPhotos.photos.get(0)).path.endsWith("old.jpg"));
		// The second delete empties the selection, and the gallery then finishes itself.
		gallery.findViewById(R.id.gallery_del).performClick();
		assertEquals(0, SelectedPhotos.photos.size());
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void theCameraTileTakesAPhotoThatComesBackAsItsPath() throws Exception {
		AlbumActivity album = TestSupport.open(Robolectric.buildActivity(AlbumActivity.class));
		// Position 0 is the camera tile.
		tap((GridView) album.findViewById(R.id.myGrid), 0);
		Intent capture = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The test puts a real JPEG at the EXTRA_OUTPUT path, since no camera writes there.
		String path = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		new File(path).getParentFile().mkdirs();
		new File(photo("shot.jpg")).renameTo(new File(path));

		// Null data is passed, so the photo comes back only through the file at that path.
		shadowOf(album).receiveResult(capture, Activity.RESULT_OK, null);
		Intent confirm = shadowOf(album).getNextStartedActivityForResult().intent;
		// The album next opens the confirm screen with that path as url.
		assertEquals(path, confirm.getStringExtra("url"));
		GalleryTakePhotoActivity taken = TestSupport.open(Robolectric.buildActivity(GalleryTakePhotoActivity.class, confirm));
		taken.findViewById(R.id.gallery_confirm_textview).performClick();

		shadowOf(album).receiveResult(confirm, Activity.RESULT_OK, shadowOf(taken).getResultIntent());
		Intent result = shadowOf(album).getResultIntent();
		assertEquals(true, result.getBooleanExtra("isTakePhoto", false));
		assertEquals(path, result.getStringExtra("url"));
		// A camera photo comes back with isSendOriginal false.
		assertEquals(false, result.getBooleanExtra("isSendOriginal", true));
	}

	@Test
	public void aFolderShowsItsPhotosAndAPickGoesBackToTheAlbum() {
		AlbumActivity album = TestSupport.open(Robolectric.buildActivity(AlbumActivity.class));
		// The back button opens the folder screen, which is read from the next started activity.
		album.findViewById(R.id.back).performClick();
		ImageFile folders = TestSupport.open(Robolectric.buildActivity(ImageFile.class, shadowOf(album).getNextStartedActivity()));
		GridView folderGrid = (GridView) folders.findViewById(R.id.fileGridView);
		// The two folders are Camera and Download.
		assertEquals(2, folderGrid.getAdapter().getCount());
		// Position 1 is Download, as the folderName extra confirms.
		folderGrid.getAdapter().getView(1, null, folderGrid).performClick();

		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals("Download", open.getStringExtra("folderName"));
		ShowAllPhoto folder = TestSupport.open(Robolectric.buildActivity(ShowAllPhoto.class, open));
		assertEquals("Download", ((TextView) folder.findViewById(R.id.headerTitle)).getText().toString());
		GridView grid = (GridView) folder.findViewById(R.id.myGrid);
		// Download holds only mid.jpg, so its grid has one cell.
		assertEquals(1, grid.getAdapter().getCount());
		tap(grid, 0);
		assertTrue(((PhotoItem) SelectedPhotos.photos.get(0)).path.endsWith("mid.jpg"));
		folder.findViewById(R.id.ok_button).performClick();
		// The ok button starts AlbumActivity again rather than returning a result.
		assertEquals(AlbumActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
	}
}
