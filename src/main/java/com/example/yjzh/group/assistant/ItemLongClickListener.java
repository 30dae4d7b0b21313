/*
 * Opens the delete dialog for the long-pressed list row, binding a delete callback to that row's
 * position.
 */
package com.example.yjzh.group.assistant;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GroupAssistantListActivity activity;
	
	ItemLongClickListener(GroupAssistantListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			new LongClickDialog(activity, new ItemDeleteCallback(this, position)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false leaves the long press unconsumed for the AdapterView.
		return false;
	}
}
