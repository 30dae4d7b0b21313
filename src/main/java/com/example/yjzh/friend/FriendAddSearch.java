/*
 * Search screen for finding a user to add. Its edit box gets a text watcher and an editor-action
 * listener, and its confirm row and back button get click listeners; each of these is constructed
 * with this activity. The input, confirm row and result text are package-visible, so classes in
 * this package can reach them.
 */
package com.example.yjzh.friend;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class FriendAddSearch extends BaseActivity {

	private ImageView backButton;
	EditText searchEditText;
	LinearLayout confirmLayout;
	TextView searchText;
	/**
	 * These are created by field initializers before onCreate runs, so they already exist when
	 * initViews attaches them.
	 */
	private TextWatcher searchTextWatcher = new FriendSearchWatcher(this);
	private TextView.OnEditorActionListener searchEditorListener = new FriendSearchEditorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_add_search);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_bnt);
		backButton.setOnClickListener(new FriendSearchCloseListener(this));

		searchEditText = (EditText) findViewById(R.id.friend_add_search_edittext);
		searchEditText.addTextChangedListener(searchTextWatcher);
		searchEditText.setOnEditorActionListener(searchEditorListener);

		confirmLayout = (LinearLayout) findViewById(R.id.friend_add_search_confirm_linearlayout);
		confirmLayout.setOnClickListener(new FriendSearchClickListener(this));

		searchText = (TextView) findViewById(R.id.friend_add_search_text);
	}
}
