/*
 * Carries out the actions picked from a message's long-press dialog for one chat item. Copying,
 * local deletion, forwarding and play order run on the calling thread. Recall, collect and cloud
 * save each start a worker thread whose task reports back on the UI thread. A successful recall
 * ends by calling onDelete here.
 */
package com.example.yjzh.customserver;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.Toast;

import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;

class MessageActionCallback implements MessageActionListener
{
  final MessageLongClickListener listener;
  
  MessageActionCallback(MessageLongClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onForward()
  {
    try
    {
      // The message goes to the forward screen through a static field; only the target id and chat
      // kind travel in the intent.
      ForwardMessageActivity.templateMessage = this.listener.owner.message;
      Intent intent = new Intent(this.listener.owner.context, ForwardMessageActivity.class);
      intent.putExtra("toUserID", this.listener.owner.userId + "");
      intent.putExtra("isGroupChat", this.listener.owner.isFriend);
      Activity activity = (Activity)this.listener.owner.context;
      activity.startActivityForResult(intent, 7);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onCopy()
  {
    try
    {
      ((ClipboardManager)this.listener.owner.context.getSystemService("clipboard")).setText(this.listener.owner.message.getName());
      Toast.makeText(this.listener.owner.context, "复制成功", 0).show();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public synchronized void onRecall()
  {
    new Thread(new CancelMessageTask(this)).start();
  }
  
  @Override
  public synchronized void onDelete()
  {
    try
    {
      // The stored record is deleted first, then the item leaves the adapter, so the row
      // disappears only after it is deleted from storage.
      new MessageStore(this.listener.owner.context).deleteByToken(this.listener.owner.message.getToken());
      this.listener.owner.adapter.removeMessage(this.listener.owner.message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onCollect()
  {
    new Thread(new InsertCollectionTask2(this)).start();
  }
  
  @Override
  public void onCloudDisk()
  {
    new Thread(new InsertWoPanTask2(this)).start();
  }
  
  @Override
  public void onPlayOrder()
  {
    this.listener.owner.adapter.detail.selectFrom(this.listener.owner.position);
  }
}
