/*
 * Forward option of LongClickDialog: a message whose content field for its type is still empty is
 * refused with a toast asking the user to download it first; otherwise the listener's onForward
 * runs. The dialog closes in both cases, unless there is no listener.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ForwardClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    ForwardClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            boolean missingMedia;
            // missingMedia is true when type 3 lacks a media id, 2 a thumb path, 5 a local URL, 4
            // a file tag or 7 an address; e.g. a type 4 message with an empty file tag is refused,
            // and other types always pass.
            if (!(dialog.message.getMessageType() == 3 && TextUtils.isEmpty(dialog.message.getMediaId()))
                    && !(dialog.message.getMessageType() == 2 && TextUtils.isEmpty(dialog.message.getThumbPath()))
                    && !(dialog.message.getMessageType() == 5 && TextUtils.isEmpty(dialog.message.getLocalUrl()))
                    && !(dialog.message.getMessageType() == 4 && TextUtils.isEmpty(dialog.message.getFileTag()))) {
                missingMedia = dialog.message.getMessageType() == 7 && TextUtils.isEmpty(dialog.message.getAddress()) ? true : false;
            } else {
                missingMedia = true;
            }
            if (missingMedia) {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(dialog.context, "请将图片/视频/文件下载后，再转发。", 0).show();
                dialog.dismiss();
            } else if (dialog.listener != null) {
                dialog.listener.onForward();
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
