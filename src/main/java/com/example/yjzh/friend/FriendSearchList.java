/*
 * Lists users that match the current search filters and lets the user change them. loadResults
 * refreshes the condition text and starts LoadFriendListTask on a worker thread; bindAdapter wraps
 * resultList in a new adapter. On resume the adapter is redrawn, and the school list is loaded
 * while schoolNames is still null. New filters arrive as result extras and trigger a reload.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactLabel;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.adapter.FriendSearchListAdapter;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchList extends BaseActivity {

	private ListView listView;
	private FriendSearchListAdapter resultAdapter;
	private RelativeLayout accountLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout schoolLayout;
	private RelativeLayout genderLayout;
	TextView ageText;
	TextView schoolText;
	TextView genderText;

	/**
	 * bindAdapter wraps this list, and refreshAdapter redraws whatever it holds at that moment.
	 */
	List resultList = new ArrayList();
	List schoolList = new ArrayList();
	/**
	 * Null until buildSchoolNames runs; onResume uses null to decide that schools still need
	 * loading.
	 */
	String[] schoolNames = null;
	/**
	 * In the condition label, 0 means female and 1 male; any other value adds no gender.
	 */
	int gender = -1;
	int agePosition = 0;
	String schoolName = "";
	final String[] ageOptions = {"不限", "18岁以下", "18-22岁", "23-26岁", "27-35岁", "35岁以上"};
	final String[] genderOptions = {"不限", "男", "女"};
	private View.OnClickListener genderClickListener = new GenderPickerClickListener(this);
	private View.OnClickListener ageClickListener = new AgeRangePickerClickListener(this);
	private View.OnClickListener schoolClickListener = new SchoolPickerClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_search_list_activity);
		initViews();
		loadResults();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
		// Every resume while this is still null starts another school load.
		if (schoolNames == null) {
			loadSchools();
		}
	}

	private void initViews() {
		((ImageView) findViewById(R.id.left_bnt)).setOnClickListener(new CloseListClickListener(this));
		this.listView = (ListView) findViewById(R.id.contact_list);
		this.listView.setOnItemClickListener(new FriendItemClickListener(this));
		this.ageText = (TextView) findViewById(R.id.age_textview);
		this.schoolText = (TextView) findViewById(R.id.school_textview);
		this.genderText = (TextView) findViewById(R.id.gender_textview);
		this.accountLayout = (RelativeLayout) findViewById(R.id.friend_search_condition_account_textview);
		this.accountLayout.setOnClickListener(new AddFriendClickListener(this));
		findViewById(R.id.title_right_textview).setOnClickListener(new OpenConditionClickListener(this));
		this.genderLayout = (RelativeLayout) findViewById(R.id.friend_search_condition_gender_textview);
		this.genderLayout.setOnClickListener(this.genderClickListener);
		this.ageLayout = (RelativeLayout) findViewById(R.id.friend_search_condition_age_textview);
		this.ageLayout.setOnClickListener(this.ageClickListener);
		this.schoolLayout = (RelativeLayout) findViewById(R.id.friend_search_condition_school_textview);
		this.schoolLayout.setOnClickListener(this.schoolClickListener);
	}

	final void bindAdapter() {
		try {
			this.resultAdapter = new FriendSearchListAdapter(this, this.resultList);
			this.listView.setAdapter(this.resultAdapter);  //adapter object to setup view.
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void refreshAdapter() {
		try {
			// Null until the first bindAdapter call, so an early resume does nothing here.
			if (this.resultAdapter != null) {
				this.resultAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void loadResults() {

		// The condition text is rebuilt from the current filters before the worker thread starts.
		updateConditionLabel();
		new Thread(new LoadFriendListTask(this)).start();
	}

	private void loadSchools() {
		new Thread(new LoadSchoolListTask(this)).start();
	}

	final void buildSchoolNames() {
		try {
			// With no schools the array holds only the no-restriction entry. Otherwise it is one
			// longer than the list, so 3 schools give 4 names.
			String[] names = new String[1];
			// A null schoolList makes the loop's size() call throw; the catch logs it and leaves
			// schoolNames unchanged.
			if (this.schoolList != null && this.schoolList.size() > 0) {
				names = new String[(this.schoolList.size() + 1)];
			}
			// first entry stands for "no restriction", the rest are the loaded schools
			for (int i = 0; i < this.schoolList.size() + 1; i++) {
				if (i == 0) {
					names[i] = "不限";
				} else {
					names[i] = ((ContactLabel)this.schoolList.get(i - 1)).getName();
				}
			}
			this.schoolNames = names;
			// Also published to the static field, so FriendSearchCondition reads the same options.
			FriendSearchCondition.schoolNames = names;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK (-1) applies new filters. A cancel keeps the old filters and does not
		// reload.
		if (resultCode == -1) {
			try {
				this.gender = data.getIntExtra("gender", -1);
				this.agePosition = data.getIntExtra("agePosition", 0);
				this.schoolName = data.getStringExtra("schoolName");
				// A missing or empty school means no school filter.
				if (TextUtils.isEmpty(this.schoolName)) {
					this.schoolName = "";
				}
				loadResults();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds "条件:" and then adds each active filter, each one prefixed with "、". Gender 0 adds 女
	 * and gender 1 adds 男, a non-zero age position adds its range, and a non-empty school adds its
	 * name. For example, gender 1 with agePosition 2 gives "条件:、男、18-22岁".
	 */
	private void updateConditionLabel() {
		try {
			String conditions = "条件:";
			if (this.gender == 0) {
				conditions = String.valueOf(new StringBuilder(String.valueOf(conditions)).toString()) + "、女";
			} else if (this.gender == 1) {
				conditions = String.valueOf(new StringBuilder(String.valueOf(conditions)).toString()) + "、男";
			}
			String[] ageOptions = {"不限", "18岁以下", "18-22岁", "23-26岁", "27-35岁", "35岁以上"};
			if (this.agePosition != 0) {
				conditions = String.valueOf(new StringBuilder(String.valueOf(conditions)).toString()) + "、" + ageOptions[this.agePosition];
			}
			if (!TextUtils.isEmpty(this.schoolName)) {
				conditions = String.valueOf(new StringBuilder(String.valueOf(conditions)).toString()) + "、" + this.schoolName;
			}
			if (conditions.equals("条件:")) {
				new StringBuilder(String.valueOf(conditions)).append(this.schoolName).append("不限").toString();
			} else {
				conditions.replaceFirst("、", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
