/*
 * Drives the feedback screen, opened from the personal tab, through its two validation toasts and
 * a successful submit. It then reads the last record in the server's AccountsApi.feedback list.
 * Submitting with no rating shows one toast. Choosing unsatisfied with empty text shows another.
 * The screen finishes only when text is also given.
 */
package com.example.yjzh.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.TestSupport;
import com.taihe.school.im.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountsApi;

/**
 * The feedback screen from the personal tab, its rules and Home/DoEvaluate.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

	@Test
	public void aRatingIsNeededAndTextWhenUnsatisfiedThenTheServerKeepsIt() throws Exception {
		MainActivity main = TestSupport.login(TestSupport.newUser("小华"));
		main.findViewById(R.id.personal_feedback_relativeLayout).performClick();
		FeedbackActivity feedback = TestSupport.follow(FeedbackActivity.class);
		assertEquals("版本号:1.0", ((TextView) feedback.findViewById(R.id.version_name)).getText().toString());
		feedback.findViewById(R.id.want_say_commit).performClick();
		// With no rating chosen, the commit is refused before the text is checked at all.
		assertEquals("请选择喜欢度", ShadowToast.getTextOfLatestToast());
		feedback.findViewById(R.id.unsatisfied_image).performClick();
		feedback.findViewById(R.id.want_say_commit).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		// After both refusals the screen must still be open.
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.want_say_evaluation)).setText("消息有时收不到");
		feedback.findViewById(R.id.want_say_commit).performClick();
		TestSupport.waitFor("the feedback to be sent", feedback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// Only the newest record is read, so records left by other tests do not matter.
		JSONObject last = AccountsApi.feedback.get(AccountsApi.feedback.size() - 1);
		// The unsatisfied choice reaches the server as state "2", and the typed text as Context.
		assertEquals("2", last.getString("state"));
		assertEquals("消息有时收不到", last.getString("Context"));
	}
}
