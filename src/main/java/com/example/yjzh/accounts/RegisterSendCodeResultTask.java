/*
 * Applies the send-code reply on the UI thread for the registration form.
 */
package com.example.yjzh.accounts;

import com.taihe.school.im.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeResultTask implements Runnable {
    final RegisterSendCodeTask task;
    private final String response;

    RegisterSendCodeResultTask(RegisterSendCodeTask task, String response) {
        this.task = task;
        this.response = response;
    }

    public void run() {

        try {
            JSONObject obj = new JSONObject(response);

            String options = obj.getString("options");
            // A non-empty options field is shown as an error text. An empty one is treated as
            // success: SendID is kept in selectedType, which RegisterUserTask later sends as
            // sendId, and the button is disabled while registerTimer counts down.
            if (!options.equals("")) {
                task.task.login.showToastOnActivity(options);
            }
            else {
                task.task.login.selectedType = obj.getString("SendID");

                task.task.login.identifyingCodeText.setEnabled(false);
                task.task.login.registerTimer.start();
                task.task.login.identifyingCodeText.setBackgroundResource(R.drawable.register_identifying_code_gray_bg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
