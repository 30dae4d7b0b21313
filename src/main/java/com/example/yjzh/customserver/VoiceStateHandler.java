/*
 * Does for the continuous recorder what VoiceRecordHandler does for the long-press one. Its start
 * sends the talking status to the peer. Each recording with a non-empty file is added to the list
 * as an audio message and scrolled into view, then sent by SendAudioTask on its own thread.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.FileSizeUtils;
import com.example.yjzh.voice.ContinuousFinishListener;

import java.io.File;

class VoiceStateHandler implements ContinuousFinishListener {

    final CustomServiceListDetail detail;

    VoiceStateHandler(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    // tells the peer that this user is talking ("0002")
    @Override
    public void onContinuousStarted() {
        PushService.sendCommandQuick("0120", AccountStore.getCurrentAccount().getUserId(), new StringBuilder(String.valueOf(detail.userId)).toString(), "0002", "");
    }

    @Override
    public void onContinuousFinished(float duration, String path) {
        if(FileSizeUtils.getFileSize(new File(path)) != 0) {
            CustomServiceMessage message = detail.createMessage();
            message.setMessageType(3);  // 音频
            message.setMediaId(path);
            // The duration is stored cut to an int, so 3.7 is kept as 3.
            message.setProgress(((int)duration));
            detail.messages.add(message);
            detail.rebuildAdapter();
            detail.messageList.setSelection(detail.messages.size());
            new Thread(new SendAudioTask(this, path, duration, message)).start();
        }
    }
}
