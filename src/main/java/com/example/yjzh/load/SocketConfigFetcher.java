/*
 * Worker task started from Load.onCreate. It reads the push server IP and port from the "options"
 * object, and an empty response keeps the defaults.
 */
package com.example.yjzh.load;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.push.SocketProtocol;

import org.json.JSONObject;

class SocketConfigFetcher implements Runnable {

	final Load load;

	SocketConfigFetcher(Load load) {
		this.load = load;
	}

	@Override
	public void run() {
		try {
			String msg = ServerClient.fetchApi("Home/GetSocketSetModel");
			if (!TextUtils.isEmpty(msg)) {
				JSONObject socket = new JSONObject(msg)
						.getJSONObject("options");
				SocketProtocol.serverIp = socket.getString("IP");
				SocketProtocol.serverPort = socket.getInt("Point");
			}
			// The intro and ad flow runs after the config attempt on both the success path and the
			// exception path.
			load.startBackgroundTasks();
		} catch (Exception e) {
			// Any exception, including a partial parse, resets both values to the defaults.
			SocketProtocol.serverIp = "203.0.113.10";
			SocketProtocol.serverPort = 8991;
			load.startBackgroundTasks();
			e.printStackTrace();
		}
	}

}
