/*
 * Writes a running flag to the private "runningstate" preferences under "isRunning", committing
 * synchronously; any failure is printed and swallowed.
 */
package com.example.yjzh.push;

import android.content.Context;
import android.content.SharedPreferences;

public class RunningStateStore {
	
	public static void setRunningState(Context context, boolean isRunning) {
		try {
			SharedPreferences sp = context.getSharedPreferences("runningstate",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isRunning", isRunning);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
