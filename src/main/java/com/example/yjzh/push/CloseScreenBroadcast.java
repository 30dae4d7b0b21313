/*
 * Shows a long toast with fixed text each time its broadcast is received.
 */
package com.example.yjzh.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CloseScreenBroadcast extends BroadcastReceiver {
	 
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
   		Toast.makeText(context, "锁屏", Toast.LENGTH_LONG).show();
	}
}
