/*
 * Receives a chosen video path, adds it to the chat as a type 5 message and sends it on a worker
 * thread through SendFileTask.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.video.OnVideoPathSelectedListener;

import java.io.File;

class MediaSelectCallback implements OnVideoPathSelectedListener {
	final CustomServiceListDetail detail;

	MediaSelectCallback(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPathSelected(String path) {
		try {
			long size = FileSizeUtils.getFileSize(new File(path));
			// A size of 0 adds nothing. The row is appended and shown before sending, and
			// SendFileTask's result later updates its send state.
			if (size != 0L) {
				CustomServiceMessage message = detail.createMessage();
				message.setMessageType(5);
				message.setLocalUrl(path);
				detail.messages.add(message);
				detail.refreshMessageList();
				detail.messageList.setSelection(detail.messages.size());
				new Thread(new SendFileTask(this, path, message)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
