/*
 * When a recorded file's path is ready, adds an outgoing message of type 5 to the chat, scrolls to
 * it and sends it on a new thread. A file whose size reads as 0 is skipped and nothing is shown.
 */
package com.example.yjzh.customserver;

import java.io.File;

import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.video.OnVideoPathReadyListener;

class DetailVideoPathListener implements OnVideoPathReadyListener {
	final CustomServiceListDetail detail;

	DetailVideoPathListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPathReady(String path) {
		try {
			if (FileSizeUtils.getFileSize(new File(path)) != 0L) {
				CustomServiceMessage message = detail.createMessage();
				message.setMessageType(5);
				message.setLocalUrl(path);
				detail.messages.add(message);
				detail.refreshMessageList();
				detail.messageList.setSelection(detail.messages.size());
				// The message is already in detail.messages before sending starts, so
				// SendMessageTask2 works on the same object that is displayed.
				new Thread(new SendMessageTask2(this, path, message)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
