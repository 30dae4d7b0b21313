/*
 * Forward entry of the long-press dialog. Forwarding is refused while the content isn't local yet,
 * judged per type by the field the load callbacks fill: media id for 3, thumbnail path for 2,
 * local URL for 5, file tag for 4 and address for 7.
 */
package com.example.yjzh.personal.collection;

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
            // Types with no check below, such as 1 and 8, stay allowed.
            boolean canShare = true;
            if (dialog.message.getMessageType() == 3 && TextUtils.isEmpty(dialog.message.getMediaId())) {
                canShare = false;
            }
            if (dialog.message.getMessageType() == 2 && TextUtils.isEmpty(dialog.message.getThumbPath())) {
                canShare = false;
            }
            if (dialog.message.getMessageType() == 5 && TextUtils.isEmpty(dialog.message.getLocalUrl())) {
                canShare = false;
            }
            if (dialog.message.getMessageType() == 4 && TextUtils.isEmpty(dialog.message.getFileTag())) {
                canShare = false;
            }
            if (dialog.message.getMessageType() == 7 && TextUtils.isEmpty(dialog.message.getAddress())) {
                canShare = false;
            }
            if (canShare) {
                if (dialog.listener != null) {
                    dialog.listener.onForward();
                    dialog.dismiss();
                }
            } else {
                // A short toast asks the user to download first, and the dialog closes whether or
                // not a listener is set.
                Toast.makeText(dialog.context, "请将图片/视频/文件下载后，再转发。", 0).show();
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
