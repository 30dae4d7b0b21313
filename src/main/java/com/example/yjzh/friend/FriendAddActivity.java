/*
 * Screen for adding a friend: it inflates its layout, wires the back button to close the screen,
 * and shows the current account in a label.
 */
package com.example.yjzh.friend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class FriendAddActivity extends BaseActivity {

	private ImageView backButton;
	private ImageView searchImage;
	private TextView loginNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_add_activity);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_bnt);
		backButton.setOnClickListener(new FinishClickListener(this));
		searchImage = (ImageView) findViewById(R.id.friend_add_search_image);
		searchImage.setOnClickListener(new AddFriendOpenClickListener(this));
		loginNameText = (TextView) findViewById(R.id.friend_add_my_loginname);
		// The account label reads getHeadUrl, the field that FriendsListLoader fills from the
		// server's Account value.
		loginNameText.setText("我的账号:" + AccountStore.getCurrentAccount().getHeadUrl());
	}
}
