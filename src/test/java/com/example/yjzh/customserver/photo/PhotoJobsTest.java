/*
 * Robolectric tests of the photo loader and of the gallery screen's download-original button. The
 * loader test records each callback as view, bitmap and first key. It waits for two background
 * loads: one from a local cache file and one from a file served by FileStore. It then checks that
 * a repeat request is answered straight away. The gallery test saves a chat session that holds an
 * image message and opens the gallery on it through the static dataSource field. After the
 * download it checks that the path is on the in-memory message, on the stored copy read back
 * through MessageStore, and on disk.
 */
package com.example.yjzh.customserver.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.FileStore;

/**
 * The shared bitmap loader, and the chat image viewer's "download original".
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

	/**
	 * Compresses a blank ARGB bitmap to JPEG at quality 90, which gives real, decodable bytes of
	 * the given size.
	 */
	private static byte[] jpeg(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	@Test
	public void loaderDeliversAFileOrServerImageByKeyThenFromItsCache() throws Exception {
		// The server has to be up before FileStore.put, which returns the url the loader later
		// fetches.
		TestSupport.startServer();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(20, 20));
		}
		String url = FileStore.put("remote.jpg", jpeg(30, 10));
		PhotoLoader loader = new PhotoLoader(RuntimeEnvironment.getApplication());
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		List<Object[]> got = new ArrayList<Object[]>();
		// ids[0] is the key the request was made with, so each recorded call can be matched to its
		// request.
		ImageLoadCallback callback = (v, bitmap, ids) -> got.add(new Object[] {v, bitmap, ids[0]});

		loader.loadPhoto(view, "", file.getPath(), callback);
		loader.loadPhoto(view, "", url, callback);
		// The two loads may finish in either order, which is why the keys are checked as a set
		// below rather than by position.
		TestSupport.waitFor("both bitmaps", () -> got.size() == 2);
		for (Object[] call : got) {
			assertSame(view, call[0]);
			assertNotNull(call[1]);
		}
		List<Object> keys = new ArrayList<Object>();
		keys.add(got.get(0)[2]);
		keys.add(got.get(1)[2]);
		assertTrue(keys.contains(file.getPath()) && keys.contains(url));

		// a second request for a key is answered at once from memory
		loader.loadPhoto(view, "", file.getPath(), callback);
		// There is no waitFor here, so the third callback must have run before loadPhoto returned;
		// an answer posted to the background would leave the size at 2.
		assertEquals(3, got.size());
		assertEquals(file.getPath(), got.get(2)[2]);
	}

	@Test
	public void downloadOriginalShowsProgressAndStoresThePathInTheMessageStore() throws Exception {
		TestSupport.login(TestSupport.newUser("看图"));
		File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb.jpg");
		try (FileOutputStream out = new FileOutputStream(thumb)) {
			out.write(jpeg(10, 10));
		}
		CustomServiceMessage message = new CustomServiceMessage();
		message.setMessageType(2);
		message.setToken("tok-1");
		message.setSentByMe(false);
		message.setThumbPath(thumb.getPath());
		// The original's URL goes in the audioUrl field. ImageUtils.getCachePath later maps that
		// URL to the expected download location.
		message.setAudioUrl(FileStore.put("original.jpg", jpeg(300, 200)));
		ChatSession session = new ChatSession(false);
		session.setTargetId(42);
		session.setLastMessage(message);
		// The session is stored before the gallery opens, so the stored copy can be read back
		// afterwards and compared.
		new MessageStore(RuntimeEnvironment.getApplication()).saveMessage(session);

		ResourceUtil.init(RuntimeEnvironment.getApplication());
		// The gallery takes its message from this static field, so the field must be set before
		// the activity is built.
		GalleryActivity.dataSource = message;
		GalleryActivity gallery = TestSupport.open(Robolectric.buildActivity(GalleryActivity.class));
		TextView download = (TextView) gallery.findViewById(R.id.download_original_textview);
		assertEquals(View.VISIBLE, download.getVisibility());
		download.performClick();
		// The button going to GONE is the only signal that the download finished.
		TestSupport.waitFor("the original", () -> download.getVisibility() == View.GONE);

		String path = ImageUtils.getCachePath(message.getAudioUrl());
		// The same path must appear on the live message object and on the copy reloaded from the
		// store below.
		assertEquals(path, message.getExtra());
		assertTrue(new File(path).length() > 0);
		List sessions = new MessageStore(RuntimeEnvironment.getApplication()).listChat("42", false);
		// listChat("42") matches the target id 42 set above, and the assertions read the first
		// message of the first session.
		CustomServiceMessage stored = (CustomServiceMessage) ((ChatSession) sessions.get(0)).getMessages().get(0);
		assertEquals(path, stored.getExtra());
		assertEquals(thumb.getPath(), stored.getThumbPath());
	}
}
