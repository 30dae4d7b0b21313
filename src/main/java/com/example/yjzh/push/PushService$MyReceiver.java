/*
 * Handles a broadcast by re-running PushService.initPush once retryCount reaches 3, or else
 * bumping the count and sending a 0999 command, then restarting the PushService timer.
 */
package com.example.yjzh.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushService$MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (PushService.retryCount >= 3) {
                PushService.initPush();
            } else {
            	PushService.retryCount ++ ;
            	PushService.sendCommandQuick("0999", "", "", "", "");
            }
            PushService.startTimer();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
