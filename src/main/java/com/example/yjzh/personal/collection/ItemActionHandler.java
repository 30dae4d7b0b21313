/*
 * Carries out the long-press dialog actions for one search result. Delete runs
 * DeleteCollectionTask on a new thread, copy puts the item's name on the clipboard, and forward
 * passes the item to ForwardMessageActivity through its static templateMessage and then starts
 * that screen.
 */
package com.example.yjzh.personal.collection;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.Toast;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;

class ItemActionHandler implements MessageActionListener {

    final SearchItemLongClickListener parent;
    private final CustomServiceMessage item;

    ItemActionHandler(SearchItemLongClickListener listener, CustomServiceMessage m) {
        this.parent = listener;
        item = m;
    }

    @Override
    public void onDelete() {
        new Thread(new DeleteCollectionTask(this, item)).start();
    }

    @Override
    public void onCopy() {
        try {
            ((ClipboardManager) parent.activity.getSystemService("clipboard")).setText(item.getName());
            // The toast is reached only after the clipboard write returns, so a failure skips it.
            Toast.makeText(parent.activity, "复制成功", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onForward() {
        try {
            // Set before startActivity so that the forward screen finds the item when it opens.
            ForwardMessageActivity.templateMessage = item;
            Intent intent = new Intent(parent.activity, ForwardMessageActivity.class);
            parent.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
