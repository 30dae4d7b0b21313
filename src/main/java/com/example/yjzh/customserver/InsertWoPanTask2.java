/*
 * Saves a message's file to the user's cloud storage on the server, on a worker thread. The item
 * is always filed under the current account with type 0104, whatever the message type. The reply's
 * msg is then shown on the UI thread via ShowWoPanResultTask.
 */
package com.example.yjzh.customserver;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.util.FileSizeUtils;

import java.io.File;

import org.json.JSONObject;

class InsertWoPanTask2 implements Runnable
{
  final MessageActionCallback callback;
  
  InsertWoPanTask2(MessageActionCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    try
    {
      String text = "";
      String length = "";
      switch (this.callback.listener.owner.message.getMessageType())
      {
      case 2: 
        text = this.callback.listener.owner.message.getRemoteUrl();
        // For type 2 the size comes from the local file at the thumb path. A size of zero, or one
        // that isLargerThan500MB accepts, ends the task with no request and no message to the
        // user.
        long size = FileSizeUtils.getFileSize(new File(this.callback.listener.owner.message.getThumbPath()));
        if ((size == 0L) || (FileSizeUtils.isLargerThan500MB(size))) {
          return;
        }
        // The size is sent in formatted form rather than as a byte count.
        length = FileSizeUtils.formatSize(size);
        break;
      case 4: 
        text = this.callback.listener.owner.message.getFileKey();
        length = this.callback.listener.owner.message.getFileLabel();
        break;
      default: 
        break;
      }
      String encodedText = Uri.encode(text);
      String encodedLength = Uri.encode(length);
      String uid = AccountStore.getCurrentAccount().getName();
      String response = ServerClient.fetchApiRaw("Chat/InsertToWoPan?uid=" + uid + "&fromid=" + uid + "&type=0104&strText=" + encodedText + "&length=" + encodedLength + "&token=" + this.callback.listener.owner.message.getToken() + "&yt=" + this.callback.listener.owner.message.getAudioUrl());
      if (!TextUtils.isEmpty(response))
      {
        String msg = new JSONObject(response).getString("msg");
        ((Activity)this.callback.listener.owner.context).runOnUiThread(new ShowWoPanResultTask(this, msg));
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
