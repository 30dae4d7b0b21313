/*
 * Closes the file record screen by calling finish on the activity when back is tapped.
 */
package com.example.yjzh.customserver.filerecord;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final FileRecordActivity activity;
	
	BackClickListener(FileRecordActivity val)
	{
		activity = val;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
