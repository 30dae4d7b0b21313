/*
 * Click listener that opens the system gallery picker for external images with request code 2.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 选择头像：打开图库，选中的图片以getData()返回，请求码2交给onActivityResult压缩并裁剪。
 */
class PhotoPickOpener implements View.OnClickListener {
	final PersonalInformationSetting activity;

	PhotoPickOpener(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 2);
		} catch (Exception e) {
			// A failure to start, such as no picker app, is printed and the click does nothing.
			e.printStackTrace();
		}
	}
}
