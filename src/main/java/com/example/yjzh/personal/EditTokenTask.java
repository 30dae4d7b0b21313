/*
 * Background task that sends the stored token as the userid query value of the server's edit-token
 * request. It ignores the reply and only logs failures.
 */
package com.example.yjzh.personal;

import com.example.yjzh.bll.ServerClient;

class EditTokenTask implements Runnable {
    private final String token;
    final PersonalMainSetting setting;

    EditTokenTask(final PersonalMainSetting setting,final String token) {
        this.setting = setting;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("Home/DoEditToken?userid=");
            sb.append(this.token);
            ServerClient.fetchApiRaw(sb.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
