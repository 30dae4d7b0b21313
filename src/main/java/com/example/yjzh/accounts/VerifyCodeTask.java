package com.example.yjzh.accounts;

import com.example.yjzh.bll.ServerClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class VerifyCodeTask implements Runnable {

    final ForgetPassword activity;

    VerifyCodeTask(ForgetPassword activity) {

        this.activity = activity;
    }

    public void run() {

        String response = ServerClient.fetchApiRaw("IMpro/SubCheckMemberSMSCode?SendID=" + activity.defaultPrefix
                + "&Phone=" + encode(activity.phoneEdit.getText().toString())
                + "&Code=" + encode(activity.identifyingCodeEdit.getText().toString()));
        activity.runOnUiThread(new VerifyCodeResultTask(this, response));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
