/*
 * Runs the dialog's delete action and closes the dialog. With no listener set, the click does
 * nothing and the dialog stays open.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

class LongClickDeleteListener implements View.OnClickListener{
	final LongClickDialog dialog;

	LongClickDeleteListener(LongClickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.deleteItem();
			dialog.dismiss();
		}
	}
}
