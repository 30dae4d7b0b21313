/*
 * Background job, started by VideoCallSession.applyRemoteDescription for group video, that records
 * the call with type 1 at Home/DoInsertGroupVideoInfo and stores the server's flag in
 * session.saveSucceeded.
 */
package com.example.yjzh.customserver.video;

import android.net.Uri;

import com.example.yjzh.bll.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class InsertVideoInfoOneTask implements Runnable {
    final VideoCallSession session;

    InsertVideoInfoOneTask(VideoCallSession s) {
        session = s;
    }

    @Override
    public void run() {
        try {
            // Waits one second before posting; it runs on its own thread, so the sleep does not
            // block the caller.
            Thread.sleep(1000L);

            List pairs = new ArrayList();
            pairs.add(new BasicNameValuePair("gid", session.groupId));
            pairs.add(new BasicNameValuePair("userid", session.userId));
            pairs.add(new BasicNameValuePair("fuserid", session.friendUserId));
            pairs.add(new BasicNameValuePair("type", "1"));
            // The message is URI-encoded before it is added as the strtext form value.
            pairs.add(new BasicNameValuePair("strtext", Uri.encode(session.message)));

            String response = HttpHelper.postForm("Home/DoInsertGroupVideoInfo", pairs);
            JSONObject resultJson = new JSONObject(response);
            // Any failure, whether from the sleep, the request, JSON parsing or a missing flag
            // key, leaves saveSucceeded at its earlier value.
            session.saveSucceeded = resultJson.getBoolean("flag");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
