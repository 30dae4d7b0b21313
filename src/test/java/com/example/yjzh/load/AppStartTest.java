package com.example.yjzh.load;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.yjzh.TestSupport;
import com.example.yjzh.push.SocketProtocol;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.PushServer;

/**
 * The app's start (also the README's start command): the server replacement, then the app from
 * IMApplication and Load until its first screen that waits for the user, whose name is printed
 * and whose picture is saved as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void startsFromLoadAndOpensTheGuidePages() throws Exception {
		TestSupport.startServer();
		Robolectric.buildActivity(Load.class).setup();

		TestSupport.waitFor("the push socket's address", () -> SocketProtocol.serverPort == PushServer.port());
		assertEquals("127.0.0.1", SocketProtocol.serverIp);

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
