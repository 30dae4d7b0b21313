/*
 * Carries out the long-press menu actions for one message at one list position. Delete hands the
 * work to a new background thread. Copy puts the message name on the system clipboard and shows a
 * toast. Forward hands the message to ForwardMessageActivity through its static templateMessage
 * field, then starts that activity.
 */
package com.example.yjzh.personal.collection;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;

class MessageActionHandler implements MessageActionListener {

    final ItemLongClickListener host;

    private final CustomServiceMessage message;
    /**
     * Position at press time; after the server confirms, RemoveItemTask2 removes this index from
     * the activity's items.
     */
    private final int position;

    MessageActionHandler(ItemLongClickListener host, CustomServiceMessage msg, int index) {
        this.host = host;
        this.message = msg;
        this.position = index;
    }

    @Override
    public void onDelete() {
        new Thread(new DeleteCollectionTask2(this, message, position)).start();
    }

    @Override
    public void onCopy() {
        try {
            ClipboardManager cm = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(message.getName());
            Toast.makeText(host.activity, "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForward() {
        try {
            // The message goes through this static field, and the intent carries no extras.
            ForwardMessageActivity.templateMessage = message;
            Intent forward = new Intent(host.activity, ForwardMessageActivity.class);
            host.activity.startActivity(forward);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
