package com.example.yjzh.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.example.yjzh.TestSupport;
import com.taihe.school.im.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountsApi;

/**
 * Issue 3 job 7: the feedback screen's rules and Home/DoEvaluate.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

	@Test
	public void aRatingIsNeededAndTextWhenUnsatisfiedThenTheServerKeepsIt() throws Exception {
		TestSupport.startServer();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.want_say_commit).performClick();
		assertEquals("请选择喜欢度", ShadowToast.getTextOfLatestToast());
		feedback.findViewById(R.id.unsatisfied_image).performClick();
		feedback.findViewById(R.id.want_say_commit).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		((EditText) feedback.findViewById(R.id.want_say_evaluation)).setText("消息有时收不到");
		feedback.findViewById(R.id.want_say_commit).performClick();
		TestSupport.waitFor("the feedback to be sent", feedback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		JSONObject last = AccountsApi.feedback.get(AccountsApi.feedback.size() - 1);
		assertEquals("2", last.getString("state"));
		assertEquals("消息有时收不到", last.getString("Context"));
	}
}
