/*
 * Checks the hold-to-talk button, the continuous talk button and the voice file download under
 * Robolectric. Before each test, external storage is marked mounted and a host activity is built.
 * Listeners write into one shared list in call order, so the assertions read it by index.
 * holdToTalk presses the button, advances the main looper past the long press, waits for more than
 * a second of recording, and returns the button still pressed so each test can decide how the take
 * ends.
 */
package com.example.yjzh.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.util.ImageLoadCallback;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.FileStore;

/**
 * Hold-to-talk and continuous voice takes reach their listeners; a voice file is
 * downloaded for playback.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {
	/**
	 * A take adds its Float length and then its String path. The continuous listener also adds
	 * "started" first, so indexes 0, 1 and 2 then hold started, seconds and path.
	 */
	private final List<Object> finished = new ArrayList<Object>();
	private Activity host;

	@Before
	public void host() {
		// Storage is marked mounted before the activity exists, so any storage-state check made by
		// the recorders finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private AudioRecorderButton holdToTalk() {
		AudioRecorderButton button = new AudioRecorderButton(host);
		host.setContentView(button);
		button.setAudioFinishRecorderListener(new RecordFinishListener() {
			public void onLongPressStart() {
			}

			public void onRecordFinished(float seconds, String path) {
				finished.addAll(Arrays.asList(seconds, path));
			}
		});
		// The press is at y = 10, inside the button. The cancel test later moves to y = -200,
		// above its top edge.
		touch(button, MotionEvent.ACTION_DOWN, 10);
		// held past the long-press time: recording starts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// Waiting until 1.1 seconds leaves a margin above the 1.0 seconds that the length
		// assertions require.
		TestSupport.waitFor("a second of recording", () -> button.recordSeconds >= 1.1f);
		return button;
	}

	/**
	 * Builds one event at x = 10 and the given y, with equal down and event times, and sends it
	 * straight to the button.
	 */
	private static void touch(AudioRecorderButton button, int action, float y) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void aHeldTakeOfASecondReachesTheListenerWithPathAndLength() {
		AudioRecorderButton button = holdToTalk();
		touch(button, MotionEvent.ACTION_UP, 10);
		// A size of two means exactly one delivery.
		assertEquals(2, finished.size());
		assertTrue((Float) finished.get(0) >= 1.0f);
		String path = (String) finished.get(1);
		assertTrue(path.endsWith(".amr") && path.contains("/voice/"));
		assertTrue(new File(path).exists());
	}

	@Test
	public void slidingOutOfTheButtonCancelsTheTake() {
		AudioRecorderButton button = holdToTalk();
		// The output path is read before the cancel, because the file check afterwards needs it
		// once the take is gone.
		String path = button.recorderManager.getOutputPath();
		// The move comes before the release, so the button sees the finger outside its bounds
		// before the up event.
		touch(button, MotionEvent.ACTION_MOVE, -200);
		touch(button, MotionEvent.ACTION_UP, -200);
		assertTrue(finished.isEmpty());
		assertFalse(new File(path).exists());
	}

	@Test
	public void continuousTalkDeliversTheTakeWhenSwitchedOff() {
		AudioRecorderButton_Continuous button = new AudioRecorderButton_Continuous(host);
		button.setAudioFinishRecorderListener(new ContinuousFinishListener() {
			public void onContinuousFinished(float seconds, String path) {
				finished.addAll(Arrays.asList(seconds, path));
			}

			public void onContinuousStarted() {
				finished.add("started");
			}
		});
		// The first click switches continuous talk on and changes the label. The second click
		// switches it off, and that is when the take is delivered.
		button.performClick();
		assertEquals("关闭连续说话", button.getText().toString());
		TestSupport.waitFor("a second of talk", () -> button.recordSeconds >= 1.1f);
		button.performClick();
		assertEquals("开启连续说话", button.getText().toString());
		assertEquals("started", finished.get(0));
		assertTrue((Float) finished.get(1) >= 1.0f);
		assertTrue(new File((String) finished.get(2)).exists());
	}

	@Test
	public void aVoiceMessageFileIsDownloadedForPlayback() {
		TestSupport.startServer();
		// FileStore.put returns the url of the stored bytes. The content is 10 bytes ("#!AMR\n" is
		// 6, plus 4 dots), which the final length check expects the local copy to match.
		String url = FileStore.put("hello.amr", "#!AMR\n....".getBytes());
		String[] local = new String[1];
		// Only downloadImage matters here, since it receives the local path of the downloaded
		// file. The other callback methods stay empty.
		new VoiceRecordManager().loadAudioFile(url, new ImageLoadCallback() {
			public void downloadImage(String path) {
				local[0] = path;
			}

			public void displayImage(ImageView imageView, String uri) {
			}

			public void loadImageInto(String uri, ImageView imageView) {
			}

			public void showFallbackImage(ImageView imageView, String path) {
			}

			public void onImageFailed(String uri) {
			}
		});
		// local is a one-element array so that the anonymous callback can write to it and this
		// lambda can read it.
		TestSupport.waitFor("the download", () -> local[0] != null);
		assertEquals(10, new File(local[0]).length());
	}
}
