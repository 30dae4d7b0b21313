/*
 * Click listener that asks the system for a file of any type with request code 3.
 */
package com.example.yjzh.personal.clouddisk;

import android.content.Intent;
import android.view.View;

/**
 * 上传文件：打开文件管理器，任意类型，请求码3交给onActivityResult上传。
 */
class AddItemClickListener implements View.OnClickListener {
	final CloudDiskActivity activity;

	AddItemClickListener(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			// CATEGORY_OPENABLE limits the choice to files that can be opened as a stream.
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			activity.startActivityForResult(intent, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
