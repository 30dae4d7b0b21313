/*
 * Opens a LongClickDialog for the long-pressed item of CloudDiskActivity, binding its actions to
 * that item and its list index.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;

class CloudDiskItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final CloudDiskActivity activity;

	CloudDiskItemLongClickListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean result = false;
		try {
			CustomServiceMessage item = (CustomServiceMessage) activity.items
					.get(position);
			LongClickDialog dialog = new LongClickDialog(activity,
					new CloudDiskItemActions(this, item, position), item);
			dialog.show();
			// True consumes the long press only once the dialog is shown; on any exception false
			// is returned and the press is not consumed.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
}
