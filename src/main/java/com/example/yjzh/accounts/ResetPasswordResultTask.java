/*
 * Applies the password reset reply on the UI thread for the ForgetChangePassword screen.
 */
package com.example.yjzh.accounts;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

class ResetPasswordResultTask implements Runnable {

    final ResetPasswordTask task;
    private final String response;

    ResetPasswordResultTask(ResetPasswordTask task, String response) {

        this.task = task;
        this.response = response;
    }

    public void run() {

        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject rj = new JSONObject(response);
                boolean flag = rj.getBoolean("flag");
                String msg = rj.getString("msg");
                // The message is toasted whether or not the reset succeeded. Only a true flag sets
                // RESULT_OK and finishes.
                if (!TextUtils.isEmpty(msg)) {
                    task.activity.showToastOnActivity(msg);
                }
                if (flag) {
                    task.activity.setResult(Activity.RESULT_OK);
                    task.activity.finish();
                }
            }
            // The overlay is hidden after any reply, including an empty or null one. It stays
            // visible only when parsing throws, since the catch does not hide it.
            task.activity.loadingLayout.setVisibility(View.INVISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
