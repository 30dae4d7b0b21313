/*
 * Shows one sent duty item and the members it went to. The item comes from the static
 * selectedItem, which must be set before launch; if it is null the activity finishes at once.
 * Otherwise the members list is taken from the item. The file is downloaded in the background if
 * its recorded local path is empty or missing. The views and the member adapter are then set up in
 * that order.
 */
package com.example.yjzh.work.duty;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.work.duty.adapter.DutyDetailAdapter;
import com.example.yjzh.work.duty.holder.DutySendInfo;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class DutyMainSendListDetailActivity extends BaseActivity {
	
	/**
	 * Static, so it holds the last item assigned by any caller until it is replaced.
	 */
	public static DutySendInfo selectedItem;

	private TextView nameView;
	private TextView dateView;
	private LinearLayout fileLayout;
	
	/**
	 * Replaced in onCreate by the item's receivers list, so this empty list is seen only when the
	 * item is null.
	 */
	List members = new ArrayList();
	private DutyDetailAdapter memberAdapter;
	private ListView memberListView;
	
	
	/**
	 * DutyMainSendListDetailImageCallback is handed this activity and receives the result of the
	 * background download.
	 */
	public ImageLoadCallback downloadCallback = new DutyMainSendListDetailImageCallback(this);
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.duty_main_send_list_detail_activity);
		
		
		if(null == selectedItem){
			finish();
			return;
		}else{
			this.members = selectedItem.getReceivers();
			// Downloads from getContent when getSendTime gives an empty value or a path that
			// ImageManager says does not exist.
			if ((TextUtils.isEmpty(selectedItem.getSendTime())||!ImageManager.fileExists(selectedItem.getSendTime()))) {
				ImageManager.downloadFileAsync(selectedItem.getContent(), downloadCallback);
			}
			initViews();
			// Must run after initViews, because it attaches the adapter to memberListView, which
			// initViews assigns.
			updateMemberAdapter();
		}
	}

	private void initViews() {
		
		ImageView backImageView = (ImageView) findViewById(R.id.left_bnt);
		backImageView.setOnClickListener(new DutyMainSendListDetailFinishListener(this));
		
		nameView = (TextView) findViewById(R.id.duty_main_list_item_name);
		dateView = (TextView) findViewById(R.id.duty_main_list_item_date);

		nameView.setText(selectedItem.getReadStatus());
		dateView.setText(selectedItem.getSendNickname());

		fileLayout = (LinearLayout) findViewById(R.id.duty_main_send_list_deatil_file_linearlayout);
		fileLayout.setOnClickListener(new DutyMainSendListDetailOpenClickListener(this));
		
		memberListView = (ListView) findViewById(R.id.duty_main_send_detail_listView);
		memberListView.setOnItemClickListener(new DutyMainSendListDetailItemClickListener(this));
	}
	
	private void updateMemberAdapter() {
        try {
            // onCreate calls this once, so the adapter is created here; the notify branch only
            // serves any later call.
            if(memberAdapter == null) {
            	memberAdapter = new DutyDetailAdapter(this, members);
            	memberListView.setAdapter(memberAdapter);
            }else{
                memberAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
}
