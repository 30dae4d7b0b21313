/*
 * Applies the reply to the password-reset code request on the UI thread.
 */
package com.example.yjzh.accounts;

import com.taihe.school.im.R;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResultTask implements Runnable {

    final SendCodeTask task;
    private final String response;

    SendCodeResultTask(SendCodeTask task, String response) {
        this.task = task;
        this.response = response;
    }

    public void run() {

        try {
            JSONObject obj = new JSONObject(response);

            String options = obj.getString("options");
            // A non-empty options field is shown as an error. Empty options counts as success:
            // SendID is stored in defaultPrefix, which VerifyCodeTask sends back, and the button
            // is disabled while countDownTimer runs.
            if (!options.equals("")) {
                task.task.activity.showToastOnActivity(options);
            }
            else {
                task.task.activity.defaultPrefix = obj.getString("SendID");

                task.task.activity.identifyingCodeText.setEnabled(false);
                task.task.activity.countDownTimer.start();
                task.task.activity.identifyingCodeText.setBackgroundResource(R.drawable.register_identifying_code_gray_bg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
