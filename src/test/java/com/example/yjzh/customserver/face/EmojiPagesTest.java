/*
 * Drives the chat screen under Robolectric. It logs one user in, opens a conversation with a
 * second user and opens the emoji panel. It then checks the pager's page count and the first
 * page's cell count, and taps cells while watching the text input. The expected names come from
 * the application's face map in its key-set order, so the first cell's text is the first key.
 */
package com.example.yjzh.customserver.face;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.example.yjzh.TestSupport;
import com.example.yjzh.bll.IMApplication;
import com.example.yjzh.customserver.CustomServiceListDetail;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Users;

/**
 * The chat's emoji pages; a cell inserts its [name], the last cell deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPagesTest {

	@Test
	public void aCellInsertsItsNameAndTheLastCellDeletesIt() {
		Users.User me = TestSupport.newUser("me");
		Users.User peer = TestSupport.newUser("peer");
		TestSupport.login(me);
		Intent intent = new Intent().putExtra("userid", Integer.parseInt(peer.id)).putExtra("toNickName", "peer");
		CustomServiceListDetail chat = TestSupport.open(Robolectric.buildActivity(CustomServiceListDetail.class, intent));
		chat.findViewById(R.id.custom_service_detail_bottom_face).performClick();
		TestSupport.idle();

		ViewPager pager = (ViewPager) chat.findViewById(R.id.face_pager);
		// The first page holds maxLength emoji cells plus one more, so the delete cell sits at
		// index maxLength.
		assertEquals(2, pager.getAdapter().getCount());
		GridView page = (GridView) pager.getChildAt(0);
		assertEquals(IMApplication.maxLength + 1, page.getAdapter().getCount());
		List<Object> names = new ArrayList<Object>(IMApplication.getInstance().getFaceMap().keySet());
		EditText input = (EditText) chat.findViewById(R.id.custom_service_detail_bottom_edit);
		input.setText("好");
		// Putting the cursor after the seeded character makes an insertion land at the end, giving
		// "好" followed by the first name.
		input.setSelection(1);

		page.performItemClick(null, 0, 0);
		assertEquals("好" + names.get(0), input.getText().toString());
		// The first delete removes the whole inserted name as one unit, not only its closing
		// bracket; the second delete then removes the single plain character.
		page.performItemClick(null, IMApplication.maxLength, 0);
		assertEquals("好", input.getText().toString());
		page.performItemClick(null, IMApplication.maxLength, 0);
		assertEquals("", input.getText().toString());
		// A closing bracket with no matching opening one must lose only that one character, so
		// "ok]" becomes "ok".
		input.setText("ok]");
		input.setSelection(3);
		page.performItemClick(null, IMApplication.maxLength, 0);
		assertEquals("ok", input.getText().toString());
	}
}
