/*
 * Handles a tap on a file message. It opens the local file when one exists; otherwise it starts a
 * download, sets status 1, redraws and saves that status.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.view.View;

import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class FileSendClickListener implements View.OnClickListener {
    final ChatItemViewHolder chat;


    FileSendClickListener(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
    }

    @Override
    public void onClick(View view) {
        try {
            // Taken only when the file tag is non-empty and ImageManager.fileExists returns true
            // for it; every other case starts a download from the file key.
            if ((!TextUtils.isEmpty(chat.message.getFileTag()))
                    && ((TextUtils.isEmpty(chat.message.getFileTag()))
                    || (ImageManager.fileExists(chat.message.getFileTag())))) {
                // Status 3 is what the download callbacks set once the file is present. It is
                // saved only when it differs, and the file opens either way.
                if (chat.message.getStatus() != 3) {
                    (new MessageStore(chat.context)).updateRemark(
                            chat.message.getToken(), 3, chat.message.getFileTag());
                }

                FileOpener.openFile(new File(chat.message.getFileTag()), chat.context);
            } else {
                // The download result arrives later through chat.imageLoadCallback. The status 1
                // change is drawn by notifyDataSetChanged and saved against the message token at
                // once.
                ImageManager.downloadFileAsync(chat.message.getFileKey(), chat.imageLoadCallback);
                chat.message.setStatus(1);
                chat.adapter.notifyDataSetChanged();
                (new MessageStore(chat.context)).updateRemark(
                        chat.message.getToken(), 1, chat.message.getFileTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
