package com.example.yjzh.load;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.example.yjzh.TestSupport;
import com.example.yjzh.push.SocketProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.PushServer;

/**
 * The app's start (also the README's start command): the server replacement, then the app from
 * IMApplication and Load until its first screen that waits for the user, whose name is printed
 * and whose picture is saved as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsFromLoadAndOpensTheGuidePages() throws Exception {
		TestSupport.startServer();
		// on Wi-Fi (Robolectric's default network reads as 2G, which skips the guide pages)
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildActivity(Load.class).setup();

		TestSupport.waitFor("the push socket's address", () -> SocketProtocol.serverPort == PushServer.port());
		assertEquals(InetAddress.getByName("api.chatapp.example").getHostAddress(), SocketProtocol.serverIp);

		// a first start has no intro picture cached: the guide pages come next
		Activity first = TestSupport.follow(YinDaoActivity.class);
		System.out.println("first screen: " + first.getClass().getSimpleName());
		View root = first.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/first-screen.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}
}
