/*
 * Opens a LongClickDialog for a long-pressed search result, with actions bound to that item.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;

class SearchItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final CloudDiskSearchActivity activity;

	SearchItemLongClickListener(CloudDiskSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean result = false;
		try {
			CustomServiceMessage item = (CustomServiceMessage) activity.searchResults
					.get(position);
			// The position indexes searchResults, not allItems; the later removal goes by the item.
			LongClickDialog dialog = new LongClickDialog(activity,
					new SearchItemActions(this, item), item);
			dialog.show();
			// True consumes the press only after the dialog shows; an exception returns false, so
			// the press is left unconsumed.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
