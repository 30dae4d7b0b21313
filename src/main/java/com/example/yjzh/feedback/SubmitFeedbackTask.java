/*
 * Background job that posts the feedback form and turns the reply into a message for the activity.
 * It sends four form fields to Home/DoEvaluate through HttpHelper.postForm, reads the "options"
 * string from the JSON reply and passes it to showResult. An empty reply or any exception becomes
 * showResult(""), which the UI treats as a network error.
 */
package com.example.yjzh.feedback;

import android.text.TextUtils;

import com.example.yjzh.bll.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SubmitFeedbackTask implements Runnable {
    final FeedbackActivity activity;

    SubmitFeedbackTask(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    @Override
    public void run() {
        try {
            List localList = new ArrayList();
            localList.add(new BasicNameValuePair("type", String.valueOf( this.activity.evaluationType)));
            localList.add(new BasicNameValuePair("state", String.valueOf( this.activity.rating)));
            localList.add(new BasicNameValuePair("target", "bba"));
            // The text is read here on the worker thread, after submit has already checked the
            // rating rules.
            localList.add(new BasicNameValuePair("Context",  this.activity.evaluationInput.getText().toString()));
            String str = HttpHelper.postForm("Home/DoEvaluate", localList);
            if (!TextUtils.isEmpty(str)) {
                JSONObject localJSONObject = new JSONObject(str);
                // getString throws when "options" is absent, and the catch turns that into an
                // empty result.
                str = localJSONObject.getString("options");
                this.activity.showResult(str);
            } else {
                this.activity.showResult("");
            }
        } catch (Exception e) {
            this.activity.showResult("");
            e.printStackTrace();
        }
    }
}
