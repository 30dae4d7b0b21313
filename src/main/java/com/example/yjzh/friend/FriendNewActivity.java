/*
 * Shows the friend list and reloads it from the server on every resume. FriendsListLoader fills
 * the friends field on a worker thread and then posts bindAdapter, which builds a new
 * FriendNewListAdapter over that list. The title text opens FriendSearchList.
 */
package com.example.yjzh.friend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.adapter.FriendNewListAdapter;
import com.taihe.school.im.R;

import java.util.List;

public class FriendNewActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleRightText;
	private ImageView searchImage;
	private ListView listView;

	/**
	 * Null until the loader assigns a new list; each load replaces the list instead of clearing
	 * it.
	 */
	List friends;
	private FriendNewListAdapter friendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_new_activity);
		initViews();
	}

	@Override
	protected void onResume() {
		// This runs on every resume, before super.onResume, so returning from another screen
		// starts a fresh fetch.
		loadFriends();
		super.onResume();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_bnt);
		backButton.setOnClickListener(new FinishClickListener2(this));
		searchImage = (ImageView) findViewById(R.id.friend_add_search_image);
		searchImage.setOnClickListener(new OpenFriendAddSearchListener(this));
		titleRightText = (TextView) findViewById(R.id.title_right_textview);
		titleRightText.setOnClickListener(new OpenSearchListener(this));
		listView = (ListView) findViewById(R.id.friend_new_list);
	}

	private void loadFriends() {
		new Thread(new FriendsListLoader(this)).start();
	}

	final void bindAdapter() {
		try {
			friendAdapter = new FriendNewListAdapter(this, friends);
			listView.setAdapter(friendAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
