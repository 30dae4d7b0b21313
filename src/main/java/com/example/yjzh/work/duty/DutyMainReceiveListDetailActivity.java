/*
 * Shows one received duty item and lets the user write a reply. The item arrives through the
 * static selectedItem, which must be set before this activity starts; without it the screen closes
 * at once. The file is fetched in the background when its recorded local path is empty or missing.
 * markRead starts MarkReadTask on a new thread.
 */
package com.example.yjzh.work.duty;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.work.duty.holder.DutySendInfo;
import com.taihe.school.im.R;

public class DutyMainReceiveListDetailActivity extends BaseActivity {

	/**
	 * Static, so it outlives this activity instance and keeps whatever was assigned last.
	 */
	public static DutySendInfo selectedItem;

	private TextView nameView;
	private TextView dateView;
	private LinearLayout fileLayout;

	EditText replyEdit;
	private ImageView confirmButton;

	/**
	 * Written in full because the simple name ImageLoadCallback refers to the imported util type;
	 * this instance is the class of the same name in this package.
	 */
	public ImageLoadCallback downloadCallback = new com.example.yjzh.work.duty.ImageLoadCallback(this);
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.duty_main_receive_list_detail_activity);
		
		if(null == selectedItem){
			// The return skips initViews, which reads selectedItem and would fail on null.
			finish();
			return;
		}
		
		// Downloads from getContent when the value from getSendTime is empty or ImageManager
		// reports no file there.
		if ((TextUtils.isEmpty(selectedItem.getSendTime())||!ImageManager.fileExists(selectedItem.getSendTime()))) {
			ImageManager.downloadFileAsync(selectedItem.getContent(), downloadCallback);
		}
		
		initViews();
	}

	private void initViews() {
		
		ImageView backImageView = (ImageView) findViewById(R.id.left_bnt);
		backImageView.setOnClickListener(new BackClickListener(this));
		
		nameView = (TextView) findViewById(R.id.duty_main_list_item_name);
		dateView = (TextView) findViewById(R.id.duty_main_list_item_date);

		nameView.setText(selectedItem.getReadStatus());
		dateView.setText(selectedItem.getSendNickname());

		fileLayout = (LinearLayout) findViewById(R.id.duty_main_send_list_deatil_file_linearlayout);
		fileLayout.setOnClickListener(new AttachClickListener(this));

		replyEdit = (EditText) findViewById(R.id.duty_main_receive_list_detail_edittext);
		
		// A saved reply is put back into the edit box with the cursor at its end. An empty reply
		// leaves the field as the layout defines it.
		String reply = selectedItem.getContact().getRemark();
		if(!TextUtils.isEmpty(reply)){
			replyEdit.setText(reply);
			replyEdit.setSelection(reply.length());
		}
		
		confirmButton = (ImageView) findViewById(R.id.duty_main_receive_list_detail_confirm);
		confirmButton.setOnClickListener(new SubmitAnnotationClickListener(this));
	}
	/**
	 * Runs MarkReadTask off the UI thread so its work does not block the screen.
	 */
	final void markRead() {
		Thread newThread = new Thread(new MarkReadTask(this));
		newThread.start();
	}
}
