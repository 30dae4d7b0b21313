/*
 * Background request that checks the typed SMS code with the server and sends back the SendID kept
 * in defaultPrefix. The reply then goes to VerifyCodeResultTask.
 */
package com.example.yjzh.accounts;

import android.net.Uri;

import com.example.yjzh.bll.ServerClient;

class VerifyCodeTask implements Runnable {

    final ForgetPassword activity;

    VerifyCodeTask(ForgetPassword activity) {

        this.activity = activity;
    }

    public void run() {

        String response = ServerClient.fetchApiRaw("IMpro/SubCheckMemberSMSCode?SendID=" + activity.defaultPrefix
                + "&Phone=" + Uri.encode(activity.phoneEdit.getText().toString())
                + "&Code=" + Uri.encode(activity.identifyingCodeEdit.getText().toString()));
        // Even a null or empty reply is posted; the result task then only hides the overlay and
        // clears isSubmitting.
        activity.runOnUiThread(new VerifyCodeResultTask(this, response));
    }
}
