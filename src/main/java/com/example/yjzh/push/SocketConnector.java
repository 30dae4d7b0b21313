/*
 * Opens the push socket to SocketProtocol's host and port and stores a UTF-8 reader and an
 * auto-flushing writer in PushService's shared fields. It then starts the polling thread, enables
 * the session list and sends "0000" with the current user id.
 */
package com.example.yjzh.push;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.customserver.SessionListManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

class SocketConnector implements Runnable {
	
	public void run() {
		try {
			PushService.socket = new Socket(SocketProtocol.serverIp,
					SocketProtocol.serverPort);
			PushService.reader = new BufferedReader(new InputStreamReader(PushService.socket.getInputStream(),"utf-8"));
			PushService.writer = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(PushService.socket.getOutputStream(),"utf-8")), true);
			new Thread(PushService.pollTask).start();
			// Reached only after the socket and both streams exist.
			SessionListManager.enabled=true;
			PushService.sendCommandQuick("0000", AccountStore
					.getCurrentAccount().getUserId(), "", "", "");
			
		} catch (Throwable e) {
			// If the Socket constructor throws, PushService.socket and its streams keep their
			// previous values.
			e.printStackTrace();
		}
	}
}
