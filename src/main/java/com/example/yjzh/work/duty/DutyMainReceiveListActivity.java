/*
 * Lists received duty items. onCreate finds the views and then starts LoadReceiveListTask on a new
 * thread while the loading overlay is visible. The background code can call refreshOnUiThread and
 * updateAdapter, which run work on the UI thread and bind receivedList to a DutySendAdapter. A
 * result with request code 1 appends DutyMainSendActivity's static selectedItem to the list.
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
import com.example.yjzh.work.duty.holder.DutySendInfo;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class DutyMainReceiveListActivity extends BaseActivity{

	/**
	 * Compared against the request code in onActivityResult.
	 */
	private final int requestCode = 1 ;
	private ListView listView;
	RelativeLayout loadingLayout;
	
	/**
	 * The list handed to the adapter when the adapter is first created; updateAdapter redraws rows
	 * from it.
	 */
	List<DutySendInfo> receivedList = new ArrayList<DutySendInfo>() ;
	private DutySendAdapter adapter;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.duty_main_receive_list_activity);
		initViews();
		loadReceivedList();
	}

	/**
	 * Safe to call from the loader thread, because runOnUiThread runs HideProgressTask on the UI
	 * thread.
	 */
	final void refreshOnUiThread() {
		runOnUiThread(new HideProgressTask(this));
	}
	private void initViews(){
		
		//加载进度对话框
		loadingLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutJiazai);
		// Hidden at first; loadReceivedList shows it when the download starts.
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setOnClickListener(new HideProgressClickListener(this));
		
		ImageView backImageView = (ImageView) findViewById(R.id.left_bnt);
		backImageView.setOnClickListener(new FinishClickListener(this));
		
		ImageView addImageView = (ImageView) findViewById(R.id.btn_right);
		addImageView.setOnClickListener(new OpenSendListListener(this));
		
		listView = (ListView) findViewById(R.id.duty_main_send_listView);
		listView.setOnItemClickListener(new ReceiveItemClickListener(this));
		listView.setOnItemLongClickListener(new ReceiveItemLongClickListener(this));
	}
	private void notifyAdapterChanged() {

		try{
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * The first call creates the adapter and attaches it to the list; later calls only ask the
	 * existing adapter to redraw.
	 */
	final void updateAdapter() {
		
        try {
            if(adapter == null) {
            	adapter = new DutySendAdapter(this, receivedList);
            	listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	@Override
	protected void onResume() {
		
		// Redraws the rows each time the screen returns to the foreground. This does nothing until
		// updateAdapter has created the adapter.
		notifyAdapterChanged();
		super.onResume();
	}
	
	private void loadReceivedList(){
		//非阻塞
		loadingLayout.setVisibility(View.VISIBLE);
		// initViews must run before this method, because the overlay line above uses
		// loadingLayout.
		Thread downloadFileThread = new Thread(new LoadReceiveListTask(this));
		downloadFileThread.start();
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1 appends an item. The item is read from a
		// static field on DutyMainSendActivity, not from the returned Intent.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			receivedList.add(DutyMainSendActivity.selectedItem);
			updateAdapter();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
