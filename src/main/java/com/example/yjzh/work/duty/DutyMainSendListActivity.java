/*
 * Lists sent duty items. onCreate finds the views, shows the loading overlay and starts
 * DutyMainSendListLoadTask on a new thread. That task can use refreshOnUiThread and updateAdapter
 * to update the UI. A successful result for request code 1 appends DutyMainSendActivity's static
 * selectedItem to sentList and redraws. Unlike the received list, this screen does not redraw in
 * onResume.
 */
package com.example.yjzh.work.duty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.work.duty.adapter.DutySendAdapter;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class DutyMainSendListActivity extends BaseActivity {

	/**
	 * Compared against the request code in onActivityResult.
	 */
	private final int requestCode = 1 ;
	private ListView listView;
	RelativeLayout loadingLayout;
	
	/**
	 * The raw list given to the adapter the first time it is created; later redraws read from it.
	 */
	List sentList = new ArrayList() ;
	private DutySendAdapter adapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.duty_main_send_list_activity);
		initViews();
		loadSentList();
	}

	final void refreshOnUiThread() {
		// Runs DutyMainSendListHideRunnable on the UI thread, so the loader thread can call it.
		runOnUiThread(new DutyMainSendListHideRunnable(this));
	}
	private void initViews(){
		
		//加载进度对话框
		loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
		// Hidden until loadSentList shows it.
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setOnClickListener(new DutyMainSendListHideClickListener(this));
		
		ImageView backImageView = (ImageView) findViewById(R.id.left_bnt);
		backImageView.setOnClickListener(new DutyMainSendListFinishListener(this));
		
		ImageView addImageView = (ImageView) findViewById(R.id.btn_right);
		addImageView.setOnClickListener(new DutyMainSendListAddClickListener(this));
		
		listView = (ListView) findViewById(R.id.duty_main_send_listView);
		listView.setOnItemClickListener(new DutyMainSendListItemClickListener(this));
		listView.setOnItemLongClickListener(new DutyMainSendListItemLongClickListener(this));
	}
	/**
	 * Creates and attaches the adapter on the first call; later calls only notify it that the data
	 * changed.
	 */
	final void updateAdapter() {
		
        try {
            if(adapter == null) {
            	adapter = new DutySendAdapter(this, sentList);
            	listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	private void loadSentList(){
		//非阻塞
		loadingLayout.setVisibility(View.VISIBLE);
		// initViews must already have assigned loadingLayout, which the line above uses.
		Thread downloadFileThread = new Thread(new DutyMainSendListLoadTask(this));
		downloadFileThread.start();
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			// The appended item is read from the static field, not from the Intent, and could be
			// null if that field was never set.
			sentList.add(DutyMainSendActivity.selectedItem);
			updateAdapter();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
