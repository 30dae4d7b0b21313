package com.example.yjzh.accounts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.yjzh.TestSupport;
import com.example.yjzh.work.duty.DutyMainActivity;
import com.example.yjzh.work.duty.DutyMainSendActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchLookTest {
	static void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/accgen/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
	@Test
	public void look() throws Exception {
		TestSupport.startServer();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		TestSupport.waitFor("schools", () -> login.schools.size() > 0);
		shot(login, "login");
		login.findViewById(com.taihe.school.im.R.id.register_select_image).performClick();
		TestSupport.idle();
		shot(login, "register");
		shot(Robolectric.buildActivity(DutyMainActivity.class).setup().get(), "duty");
		shot(Robolectric.buildActivity(DutyMainSendActivity.class).setup().get(), "dutysend");
		shot(Robolectric.buildActivity(com.example.yjzh.feedback.FeedbackActivity.class).setup().get(), "feedback");
	}
}
