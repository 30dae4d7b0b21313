/*
 * Handles the code-check reply on the UI thread for the forgotten-password screen.
 */
package com.example.yjzh.accounts;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

class VerifyCodeResultTask implements Runnable {

    final VerifyCodeTask task;
    private final String response;

    VerifyCodeResultTask(VerifyCodeTask task, String response) {

        this.task = task;
        this.response = response;

    }

    public void run() {

        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj = new JSONObject(response);
                String options = obj.getString("options");
                // A non-empty options field is an error text. Empty means the code passed, and
                // openChangePassword is called with the phone number as currently typed.
                if (!options.equals("")) {
                    task.activity.showToastOnActivity(options);
                }
                else {
                    task.activity.openChangePassword(task.activity.phoneEdit.getText().toString());
                }
            }
            // The overlay is hidden on every path, including parse failures handled in the catch.
            task.activity.loadingLayout.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            task.activity.loadingLayout.setVisibility(View.INVISIBLE);

        }
        // isSubmitting is cleared last, after the outcome is shown, so another submit is allowed.
        task.activity.isSubmitting = false;
    }

}
