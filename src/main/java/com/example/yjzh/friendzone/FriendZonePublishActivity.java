/*
 * Screen for writing a friend-zone post from text plus the photos in the shared SelectedPhotos
 * list, which the album and gallery screens opened from the grid can change. The confirm button is
 * enabled only while the text is non-blank or at least one photo is chosen. ContentWatcher
 * rechecks this on each edit, and onResume rechecks it after the photo screens return, also
 * refreshing and resizing the grid. onDestroy empties SelectedPhotos so the next post starts with
 * no photos.
 */
package com.example.yjzh.friendzone;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.CommonUtil;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.taihe.school.im.R;

public class FriendZonePublishActivity extends BaseActivity {
	PublishAdapter adapter;
	private GridView gridView;
	private TextView confirmButton;
	private EditText contentEdit;
	private View.OnClickListener confirmClickListener = new EmptyClickListener(
			FriendZonePublishActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_zone_publish_activity);
		initViews();
	}

	@Override
	protected void onResume() {
		try {
			updateConfirmState();
			if (adapter != null) {
				adapter.refresh();
				int dpHeight = 0;
				// Grid height steps with photo count: 2 photos gives 100dp, 4 gives 200dp, and 6
				// or more gives 300dp.
				if (SelectedPhotos.photos.size() < 3) {
					dpHeight = 100;
				} else if (SelectedPhotos.photos.size() < 6) {
					dpHeight = 200;
				} else {
					dpHeight = 300;
				}
				gridView.getLayoutParams().height = CommonUtil.dpToPx(this,
						dpHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		SelectedPhotos.clear();
		super.onDestroy();
	}

	final void updateConfirmState() {
		try {
			// Any exception here, such as views not yet found, is printed and the button keeps its
			// previous state.
			if (!hasContent()) {
				confirmButton.setEnabled(false);
				confirmButton.setTextColor(getResources().getColor(
						R.color.detail_gray));
			} else {
				confirmButton.setEnabled(true);
				confirmButton.setTextColor(getResources().getColor(
						R.color.white));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean hasContent() {
		try {
			// Text is trimmed, so whitespace-only text with 0 photos counts as empty and returns
			// false. Any exception also yields false.
			if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())
					|| SelectedPhotos.photos.size() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void initViews() {
		((ImageView) findViewById(R.id.left_bnt))
				.setOnClickListener(new BackClickListener(this));
		contentEdit = (EditText) findViewById(R.id.friend_zone_publish_content);
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		confirmButton = (TextView) findViewById(R.id.friend_zone_publish_confirm_textview);
		confirmButton.setOnClickListener(confirmClickListener);
		gridView = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent ColorDrawable replaces the grid's pressed-item highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new PublishAdapter(this, FriendZonePublishActivity.this);
		adapter.refresh();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
	}
}
