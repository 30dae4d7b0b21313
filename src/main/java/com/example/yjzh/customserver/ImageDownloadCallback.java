/*
 * Receives the results of loading media for one chat-message row and writes them onto the message:
 * a media id, thumbnail path, local URL, title or file tag, with a status code. A usable path or
 * an existing file gives status 3, otherwise status 2. Drawing goes through chat.photoLoader with
 * chat.photoLoadCallback, after the view is tagged with the path so only that bitmap is accepted.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.util.ImageUtils;

import java.io.File;

/**
 * Each callback records a path on the message that the row showed when this callback was made, and
 * draws only while the row still shows it. Where a callback changes status, it also persists that
 * status and the path through MessageStore.updateRemark.
 */
class ImageDownloadCallback implements  ImageLoadCallback {
    final ChatItemViewHolder chat;
    /**
     * Captured at construction. It is compared by reference with chat.message to detect that the
     * row has been rebound to another message.
     */
    final CustomServiceMessage message;


    ImageDownloadCallback(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
        this.message = chatItemView.message;
    }

    @Override
    public void downloadImage(String path) {
        try {
            // An empty path sets and saves status 2 but returns before notifyDataSetChanged, so
            // the row shows it only after a later refresh.
            if (!TextUtils.isEmpty(path)) {
                message.setMediaId(path);
            } else {
                message.setStatus(2);
                (new MessageStore(chat.context)).updateRemark(message.getToken(),
                        2, path);
                return;
            }
            message.setStatus(3);
            chat.adapter.notifyDataSetChanged();
            (new MessageStore(chat.context)).updateRemark(
                    message.getToken(), 3, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayImage(ImageView imageView, String path) {
        try {

            // Stored even when the row has moved on, so the message keeps the path for its next
            // bind.
            message.setThumbPath(path);
            if (chat.message != message) {
                return;
            }

            imageView.setTag(path);
            chat.photoLoader.loadPhoto(imageView, "", path,
                    chat.photoLoadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadImageInto(String path, ImageView imageView) {
        try {

                message.setLocalUrl(path);
                if (chat.message != message) {
                    return;
                }

            imageView.setTag(path);
            // Uses the three-argument loadPhoto, while the other methods here pass an empty string
            // first.
            chat.photoLoader.loadPhoto(imageView, path,
                    chat.photoLoadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFallbackImage(ImageView imageView, String path) {
        try {
            // The else branch runs only for the current user's own message, when the account
            // remark is empty and ImageUtils.isCached returns true for the account email with that
            // remark.
            if ((!message.isSentByMe()) || ( !TextUtils.isEmpty(AccountStore.getCurrentAccount().getRemark()) || (!ImageUtils
                    .isCached(AccountStore.getCurrentAccount().getEmail(), AccountStore.getCurrentAccount().getRemark())))) {
                message.setTitle(path);
                if (chat.message != message) {
                    return;
                }
                imageView.setTag(path);
                chat.photoLoader.loadPhoto(imageView, "" , path,
                        chat.photoLoadCallback);
            } else {
                // Draws into chat.rightHeadPhoto, not the imageView passed in.
                AccountStore.getCurrentAccount().setRemark(path);
                chat.rightHeadPhoto.setTag(path);
                chat.photoLoader.loadPhoto(chat.rightHeadPhoto, "", path,
                        chat.photoLoadCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageFailed(String path) {
        try {
            // A path that exists on disk is taken as the finished file: it becomes the file tag,
            // is saved with status 3 and is opened. A missing or empty path gives status 2.
            // Neither branch checks whether the row still shows this message.
            if ((!TextUtils.isEmpty(path)) && (ImageManager.fileExists(path))) {
                message.setFileTag(path);
                message.setStatus(3);
                chat.adapter.notifyDataSetChanged();
                (new MessageStore(chat.context)).updateRemark(
                        message.getToken(), 3, path);
                FileOpener.openFile(new File(path), chat.context);
            } else {
                message.setStatus(2);
                chat.adapter.notifyDataSetChanged();
                (new MessageStore(chat.context)).updateRemark(
                        message.getToken(), 2, path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
