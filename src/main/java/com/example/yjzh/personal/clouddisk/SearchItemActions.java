/*
 * Implements the dialog actions for one search result, reaching CloudDiskSearchActivity through
 * the long-click listener; unlike the main list it keeps the item, not an index.
 */
package com.example.yjzh.personal.clouddisk;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.forward.ForwardMessageActivity;

class SearchItemActions implements ItemActions {
	final SearchItemLongClickListener owner;

	private final CustomServiceMessage item;

	SearchItemActions(SearchItemLongClickListener searchItemLongClickListener,
			CustomServiceMessage item) {
		this.owner = searchItemLongClickListener;
		this.item = item;
	}

	@Override
	public void deleteItem() {
		// The server call runs off the UI thread in SearchDeleteTask.
		new Thread(new SearchDeleteTask(this, item)).start();
	}

	@Override
	public void copyText() {
		try {

			ClipboardManager clipboard = (ClipboardManager) owner.activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the item's name field only.
			clipboard.setText(item.getName());

			Toast.makeText(owner.activity,
					"复制成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void forwardItem() {
		try {
			// Static hand-off: it must be set before starting the activity that reads it.
			ForwardMessageActivity.templateMessage = item;
			Intent intent = new Intent(owner.activity,
					ForwardMessageActivity.class);
			owner.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
