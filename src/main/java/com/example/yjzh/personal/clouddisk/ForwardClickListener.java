/*
 * Handles the forward control of a long-press dialog: it checks that a message has the field its
 * type needs before passing the forward request to the dialog's listener. Each of types 2, 3, 4, 5
 * and 7 needs a different non-empty field, and other types pass at once. When the check fails, a
 * toast asks the user to download first and the dialog closes without forwarding.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ForwardClickListener implements View.OnClickListener {

    final LongClickDialog dialog;

    ForwardClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try{
            // Type 3 needs a media id, and every other type passes this first check. For example,
            // a type 2 message passes here and is then judged only by its thumb path below.
            boolean isAvailable = dialog.message.getMessageType()!= 3  || !TextUtils.isEmpty(dialog.message.getMediaId());

            if(isAvailable && dialog.message.getMessageType()== 2)
            {
                isAvailable = !TextUtils.isEmpty( dialog.message.getThumbPath());
            }
            if(isAvailable && dialog.message.getMessageType()== 5)
            {
                isAvailable = !TextUtils.isEmpty( dialog.message.getLocalUrl());
            }
            if(isAvailable && dialog.message.getMessageType()== 4)
            {
                isAvailable = !TextUtils.isEmpty( dialog.message.getFileTag());
            }
            if(isAvailable &&dialog.message.getMessageType()== 7)
            {
                isAvailable = !TextUtils.isEmpty( dialog.message.getAddress());
            }

            // If the message is available but no listener is set, nothing happens and the dialog
            // stays open.
            if(isAvailable){
                if(dialog.listener!=null){
                    dialog.listener.forwardItem();
                    dialog.dismiss();
                }
            }else{
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(dialog.context,"请将图片/视频/文件下载后，再转发。",0).show();
                dialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
