/*
 * Checks the update check that starting Login runs against the local test server. When the
 * published version equals the app's, a toast names it. When a newer one is published, a dialog
 * shows its notes and the positive button downloads the package into app storage, but no view
 * intent is started for it afterwards.
 */
package com.example.yjzh.bll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.example.yjzh.TestSupport;
import com.example.yjzh.accounts.Login;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.CoreApi;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

	@Test
	public void theSameVersionIsReportedAsTheLatest() {
		TestSupport.startServer();
		Robolectric.buildActivity(Login.class).setup();
		// The server's published version starts as 1.0, the same one the finally block below
		// restores, so the toast names it.
		TestSupport.waitFor("the toast", () -> "已经是最新版本:1.0".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedButAnotherSignerIsNotInstalled() throws Exception {
		TestSupport.startServer();
		byte[] apk = "a newer app".getBytes("UTF-8");
		// Version code 2 is above the published 1, so the app offers this one; the finally block
		// republishes 1.0 with an empty package so later tests see the same version again.
		CoreApi.publishVersion(2, "2.0", "修复问题", apk);
		try {
			Robolectric.buildActivity(Login.class).setup();
			TestSupport.waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修复问题", shadowOf(dialog).getMessage().toString());

			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			File file = new File(AppStorage.getInstance().getStoragePath(), "update/updata.apk");
			TestSupport.waitFor("the download", () -> file.length() == apk.length);
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			// Twenty idle rounds let the steps that follow the finished download run before the
			// started intents are read.
			for (int i = 0; i < 20; i++) {
				TestSupport.idle();
			}
			Intent started;
			// Every intent started so far is drained and checked, since the install attempt could
			// be any of them.
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				assertNotEquals(Intent.ACTION_VIEW, started.getAction());
			}
		} finally {
			CoreApi.publishVersion(1, "1.0", "", new byte[0]);
		}
	}
}
