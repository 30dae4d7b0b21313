/*
 * Shows one chat's image, file, video and link messages in a grid. onCreate reads the friend id
 * and group flag from the intent, filters the stored messages into records, wires the views, and
 * then attaches the adapter. The records list is the same instance that the adapter and
 * ItemClickListener read. selectedRecord and imageCallback connect a tap to the result of the
 * download it starts.
 */
package com.example.yjzh.customserver.filerecord;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageLoadCallback;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class FileRecordActivity extends BaseActivity {
	/**
	 * 列表view
	 */
	private GridView gridView;
	/**
	 * 空数据view
	 */
	private TextView emptyView;

	/**
	 * 数据源
	 */
	List records = new ArrayList<CustomServiceMessage>();

	private boolean isGroupChat;
	private String friendId;
	private FileRecordAdapter  adapter;

	/*
	 * onCreate
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_record_activity);
		friendId = getIntent().getStringExtra("friendid");
		isGroupChat = getIntent().getBooleanExtra("isGroupChat", false);
		// Must run before initViews, which decides whether the empty view shows from the size of
		// records at that moment.
		loadRecords();
		initViews();
		// Needs gridView from initViews; with a null gridView the exception is caught and printed,
		// and no adapter is attached.
		refreshGrid();
	}

	private void loadRecords() {
		try {
			MessageStore msgStore = new MessageStore(this);
			List<ChatSession> chatSessionList = msgStore.listChat(friendId, isGroupChat);
			// Only the first session returned is used; with no session, records stays empty.
			if (chatSessionList != null && chatSessionList.size() > 0) {
				ChatSession chatSession = chatSessionList.get(0);
				List<?> messageList = chatSession.getMessages();
				for (int i = 0; i < messageList.size(); i++) {
					CustomServiceMessage message = (CustomServiceMessage) messageList.get(i);
					// 只保留文件、图片、视频和网址类型的消息
					if (message.getMessageType() ==4
							|| message.getMessageType() ==2
							|| message.getMessageType() ==5
							|| message.getMessageType() ==8
							) {
						// Types 2, 4, 5 and 8 are the ones the view holder and the click listener
						// handle.
						records.add(message);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initViews() {
		ImageView backBnt = (ImageView) findViewById(R.id.left_bnt);
		backBnt.setOnClickListener(new BackClickListener(this));
		emptyView = (TextView)findViewById(R.id.myText);
		if(records==null||records.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		gridView = (GridView) findViewById(R.id.myGrid);  
		gridView.setOnItemClickListener(new ItemClickListener(this));
		
	}

	/**
	 * The first call wraps records in a new adapter. Later calls only notify it, so record changes
	 * appear only when they are made to that same list or its items.
	 */
	final void refreshGrid(){
		try {
			if (adapter == null) {
				adapter = new FileRecordAdapter(this, records);
				gridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Set on each tap by ItemClickListener and read by ActivityImageCallback when a download
	 * finishes.
	 */
	CustomServiceMessage	selectedRecord;
	
	public  ImageLoadCallback	imageCallback = new ActivityImageCallback(this);
}
