package com.example.yjzh.push;

class SocketReader implements Runnable {
	
	public void run() {
		try {
			char[] buffer=new char[1024*20];
			// The loop ends when the socket is closed or the server ends the stream; any exception
			// ends the thread too.
			while (true) {
				if (!PushService.socket.isClosed() && PushService.socket.isConnected()
						&&!PushService.socket.isInputShutdown()) {
					 int len=PushService.reader.read(buffer, 0, buffer.length);
					if(len!=-1){
						// Only the first len chars are valid; past them the buffer holds data from
						// earlier reads.
						String command=new String(buffer).substring(0,len);
						PushService.handleServerMessages(command);
						
						if (PushService.listeners != null) {
							for (int i = 0; i < PushService.listeners.size(); i++)
								PushService.listeners.get(i).onMessage(command);
						}
					} else {
						break;
					}
				} else {
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
