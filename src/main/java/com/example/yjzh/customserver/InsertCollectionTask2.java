/*
 * Saves a chat message to the user's collection on the server, on a worker thread. It maps the
 * message type to a type code, picks which message fields go into the text and length parameters,
 * URL-encodes them, and chooses whose id the item is filed under. The reply's msg is then posted
 * to the UI thread through ShowCollectionResultTask; an empty reply shows nothing.
 */
package com.example.yjzh.customserver;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class InsertCollectionTask2 implements Runnable
{
  final MessageActionCallback callback;
  
  InsertCollectionTask2(MessageActionCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    try
    {
      String type = "";
      String text = "";
      String length = "";
      // Each known type fills text and, for some, length. An unknown type leaves all three empty,
      // so the request still goes out with an empty type.
      switch (this.callback.listener.owner.message.getMessageType())
      {
      case 1: 
        type = "0100";
        text = this.callback.listener.owner.message.getName();
        break;
      case 2: 
        type = "0103";
        text = this.callback.listener.owner.message.getRemoteUrl();
        break;
      case 3: 
        type = "0101";
        text = this.callback.listener.owner.message.getThumbUrl();
        // For type 3 the progress value is sent as the length, turned into a string.
        length = this.callback.listener.owner.message.getProgress() + "";
        break;
      case 4: 
        type = "0104";
        text = this.callback.listener.owner.message.getFileKey();
        length = this.callback.listener.owner.message.getFileLabel();
        break;
      case 5: 
        type = "0102";
        text = this.callback.listener.owner.message.getSourceName();
        break;
      case 7: 
        type = "0106";
        text = this.callback.listener.owner.message.getExtraInfo();
        // Packs four values into one field, for example "39.9,116.4,Gate,East" for latitude, longitude,
        // place name and address.
        length = this.callback.listener.owner.message.getLatitude() + "," + this.callback.listener.owner.message.getLongitude() + "," + this.callback.listener.owner.message.getDescription() + "," + this.callback.listener.owner.message.getZoneName();
        break;
      case 8: 
        type = "0107";
        text = this.callback.listener.owner.message.getName();
        length = this.callback.listener.owner.message.getRemark();
        break;
      default: 
        break;
      }
      // Encoding keeps characters such as & or = in message content from breaking the query
      // string; for example a text of a&b is sent as a%26b.
      String encodedText = Uri.encode(text);
      String encodedLength = Uri.encode(length);
      String uid = AccountStore.getCurrentAccount().getName();
      String fromId = this.callback.listener.owner.message.getSenderId();
      // own messages are collected under the own id, single chats under the peer's id
      if (this.callback.listener.owner.message.isSentByMe()) {
        fromId = uid;
      } else if (!this.callback.listener.owner.isFriend) {
        // Reached only for someone else's message when isFriend is not set; when isFriend is set,
        // the message's own sender id is kept.
        fromId = this.callback.listener.owner.userId + "";
      }
      // Only text and length are encoded; token and yt are appended as they are.
      String response = ServerClient.fetchApiRaw("Chat/InsertToCollection?uid=" + uid + "&fromid=" + fromId + "&type=" + type + "&strText=" + encodedText + "&length=" + encodedLength + "&token=" + this.callback.listener.owner.message.getToken() + "&yt=" + this.callback.listener.owner.message.getAudioUrl());
      if (!TextUtils.isEmpty(response))
      {
        String msg = new JSONObject(response).getString("msg");
        ((Activity)this.callback.listener.owner.context).runOnUiThread(new ShowCollectionResultTask(this, msg));
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
