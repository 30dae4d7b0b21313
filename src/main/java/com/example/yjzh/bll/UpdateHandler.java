/*
 * Turns worker-thread message codes into UI actions on the Looper the handler was created on. Code
 * 1 shows an already-latest toast with the installed versionName, 2 opens the update dialog, and 3
 * shows a connection-failure toast. Any other code is ignored.
 */
package com.example.yjzh.bll;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
    private final AppUpdater activity;

    UpdateHandler(AppUpdater activity) {    	
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
        	Toast.makeText(activity.context, "已经是最新版本:" + activity.versionName, Toast.LENGTH_SHORT).show();
            break;
        case 2:
        	this.activity.showUpdateDialog();
            break;
        case 3:
        	Toast.makeText(activity.context, "连接超时", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
