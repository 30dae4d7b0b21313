/*
 * Checks the movie recorder view and the video player under Robolectric. Each recorder test builds
 * a new host activity, attaches a recorder whose finish listener adds every delivered path to a
 * list, and shows it before touching or clicking it. Recording tests poll the recorder's own
 * fields through TestSupport.waitFor instead of sleeping, then assert on the collected paths and
 * the recorder's state. The player test gives ShadowMediaPlayer media info for the url before the
 * activity opens, so playback has a known 500 ms length to loop over.
 */
package com.example.yjzh.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.yjzh.TestSupport;
import com.taihe.school.im.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A recorded clip's path reaches the listener; the player plays a url in a loop.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

	/**
	 * Dispatches one single-pointer event at (5, 5) with down time and event time both taken from
	 * the uptime clock. No time passes between two calls unless a wait sits between them.
	 */
	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	/**
	 * The activity is fully set up first so the recorder is attached to a window before any touch
	 * arrives. The list's size counts the finished clips. The mode flag is false here, against
	 * true in the continuous-mode test.
	 */
	private MovieRecorderView_Continuous recorder(List<String> paths) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MovieRecorderView_Continuous recorder = new MovieRecorderView_Continuous(host);
		host.setContentView(recorder);
		recorder.setmOnRecordFinishListener(paths::add);
		recorder.setVisibilityWithMode(View.VISIBLE, false);
		return recorder;
	}

	@Test
	public void aHeldClipOfTwoSecondsReachesTheListener() {
		List<String> paths = new ArrayList<String>();
		MovieRecorderView_Continuous recorder = recorder(paths);
		View record = recorder.findViewById(R.id.movie_recorder_button);
		touch(record, MotionEvent.ACTION_DOWN);
		// Waits on the recorder's timeCount rather than a fixed delay, so the release comes only
		// after at least two counted seconds.
		TestSupport.waitFor("two seconds of video", () -> recorder.timeCount >= 2);
		touch(record, MotionEvent.ACTION_UP);
		assertEquals(1, paths.size());
		assertTrue(paths.get(0).endsWith(".mp4") && paths.get(0).contains("/video/"));
	}

	@Test
	public void aTooShortClipIsDroppedAndTheRecorderHides() {
		List<String> paths = new ArrayList<String>();
		MovieRecorderView_Continuous recorder = recorder(paths);
		View record = recorder.findViewById(R.id.movie_recorder_button);
		touch(record, MotionEvent.ACTION_DOWN);
		// Down and up arrive back to back, so timeCount has not advanced. The clip is expected to
		// be dropped, with no path delivered and the recorder set to GONE.
		touch(record, MotionEvent.ACTION_UP);
		assertTrue(paths.isEmpty());
		assertEquals(View.GONE, recorder.getVisibility());
	}

	@Test
	public void continuousModeHandsOnEachFullClipAndRecordsTheNext() {
		List<String> paths = new ArrayList<String>();
		MovieRecorderView_Continuous recorder = recorder(paths);
		// A maximum of 1 is set before recording starts, so the first clip fills on its own within
		// the wait.
		recorder.maxDuration = 1;
		recorder.setVisibilityWithMode(View.VISIBLE, true);
		recorder.startButton.performClick();
		TestSupport.waitFor("a full clip", () -> paths.size() == 1);
		// Once the first full clip has been handed on, the recorder is expected to keep recording.
		// The second click then stops it and delivers the clip in progress, which makes two paths.
		assertTrue(!recorder.isStopped);
		recorder.startButton.performClick();
		assertEquals(2, paths.size());
		assertTrue(recorder.isStopped);
	}

	@Test
	public void thePlayerOpensTheUrlAndLoops() {
		String url = "http://server.example/Upload/1_clip.mp4";
		// MediaInfo(500, 0) gives the shadow player a 500 ms duration and no preparation delay for
		// this exact data source. It is registered before the activity opens the url.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent intent = new Intent().putExtra("videoUrl", url);
		VideoPlayActivity activity = TestSupport.open(Robolectric.buildActivity(VideoPlayActivity.class, intent));
		VideoSuperPlayer player = (VideoSuperPlayer) activity.findViewById(R.id.video_play_player);
		// Runs the queued main-thread work so that preparing and starting the player happen before
		// the checks.
		TestSupport.idle();
		assertEquals(DataSource.toDataSource(url), shadowOf(player.mediaPlayer).getDataSource());
		assertTrue(player.mediaPlayer.isPlaying());
		// past its end (500 ms) it is playing again, not completed
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertTrue(player.mediaPlayer.isPlaying());
	}
}
