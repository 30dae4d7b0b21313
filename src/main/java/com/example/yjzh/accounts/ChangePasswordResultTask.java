/*
 * Handles the server reply to the initial-password change on the UI thread.
 */
package com.example.yjzh.accounts;

import android.text.TextUtils;

import org.json.JSONObject;

class ChangePasswordResultTask implements Runnable {

    final ChangePasswordTask loader;
    private final String response;

    ChangePasswordResultTask(ChangePasswordTask loader, String response) {

        this.loader = loader;
        this.response = response;
    }

    public void run() {

        try {
            // An empty reply does nothing. Otherwise a true flag sets result -1 (RESULT_OK) and
            // finishes, and the server's msg is toasted in both cases.
            if (!TextUtils.isEmpty(response)) {
                JSONObject rj = new JSONObject(response);
                if (rj.getBoolean("flag")) {
                    loader.task.setResult(-1);
                    loader.task.finish();
                }
                loader.task.showToastOnActivity(rj.getString("msg"));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
