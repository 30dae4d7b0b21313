/*
 * Copies SocketProtocol's server host and port to and from the private "socketstate" preferences.
 * Loading without a prior save yields an empty host and port zero. Failures in either method are
 * printed and ignored, so the static fields keep whatever they held.
 */
package com.example.yjzh.push;

import android.content.Context;
import android.content.SharedPreferences;

public class SocketStateStore {
	/** 保存当前socket连接活动状态 */
	public static void saveSocketState(Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences("socketstate",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("socketip", SocketProtocol.serverIp);
			editor.putInt("socketport", SocketProtocol.serverPort);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取socket连接参数 */
	public static void loadSocketState(Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences("socketstate",Context.MODE_PRIVATE);
			SocketProtocol.serverIp = sp.getString("socketip", "");
			SocketProtocol.serverPort = sp.getInt("socketport", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
