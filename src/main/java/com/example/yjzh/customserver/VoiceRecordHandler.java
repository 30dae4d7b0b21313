/*
 * Handles the long-press recorder. Starting a press tells the peer the user is talking. A finished
 * recording with a non-empty file becomes a voice message that is added to the list at once, then
 * sent by SendVoiceTask on a new thread.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.voice.RecordFinishListener;

import java.io.File;

class VoiceRecordHandler implements RecordFinishListener {
    final CustomServiceListDetail detail;

    VoiceRecordHandler(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    // tells the peer that this user is talking ("0002")
    @Override
    public void onLongPressStart() {
        PushService.sendCommandQuick("0120", AccountStore.getCurrentAccount().getUserId(), new StringBuilder(String.valueOf(detail.userId)).toString(), "0002", "");
    }

    @Override
    public void onRecordFinished(float duration, String path) {
        // A recording whose file size is zero is dropped without creating a message.
        if(FileSizeUtils.getFileSize(new File(path)) != 0) {
            CustomServiceMessage message = detail.createMessage();
            message.setMessageType(3);
            message.setMediaId(path);
            message.setProgress(((int)duration));
            detail.messages.add(message);
            detail.rebuildAdapter();
            detail.messageList.setSelection(detail.messages.size());
            // The message appears before it is sent; SendVoiceResult later updates this same
            // object and rebuilds the list.
            new Thread(new SendVoiceTask(this, path, duration, message)).start();
        }
    }
}
