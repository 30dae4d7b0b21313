/*
 * Profile screen for one user, held in the static displayedUser, which must be set before the
 * screen starts and which onDestroy clears. onCreate fills the labels from that contact and asks
 * FriendCache whether the user is already a friend. The answer switches the main button between
 * messaging and sending a request. The contact's photos are copied into the shared SelectedPhotos
 * selection. onResume loads the head photo, and an OK result from another screen starts
 * NickNameUpdateTask.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.chat.MessageStore;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.personal.PhotoLoadCallback;
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class FriendPersinalInformation extends BaseActivity {

	private ImageView backButton;
	private ImageView headPhoto;
	TextView nicknameText;
	private TextView loginNameText;
	private TextView signatureText;
	private TextView loveStateText;
	private TextView birthdayText;
	private TextView constellationText;
	private TextView departmentText;
	private TextView qualificationsText;
	private TextView hometownText;
	private ImageView genderImage;
	private TextView admissionDateText;
	private TextView addFriendText;
	private TextView deleteFriendText;
	private TextView remarkNicknameText;
	PhotoLoader photoLoader;
	MessageStore imHelper;
	/**
	 * PersonalInfoClickListener and ApplyFriendTask read this field directly. If it is null,
	 * onCreate closes the screen at once.
	 */
	public static ContactInfo displayedUser;
	/**
	 * Read from the isFromListDetail extra; false when the extra is absent.
	 */
	boolean fromListDetail;
	GridView photoGrid;
	FriendPhotoGridAdapter photoAdapter;
	private ImageView pickPhotoButton;
	private ImageView deletePhotoButton;
	/**
	 * Set in onCreate from FriendCache. PersonalInfoClickListener uses it to choose between
	 * opening a chat and sending a request.
	 */
	boolean isFriend = false;
	private List photos = new ArrayList();
	PhotoLoadCallback photoCallback = new PhotoBitmapCallback(this);
	private View.OnClickListener addClickListener = new PersonalInfoClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteFriendClickListener(this);
	private com.example.yjzh.util.ImageLoadCallback headPhotoCallback = new FriendAvatarLoadListener(this);
	com.example.yjzh.customserver.photo.ImageLoadCallback photoLoaderListener = new FriendImageLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_personal_information);
		// With no contact there is nothing to show, so the screen finishes before any view is
		// looked up. setContentView has already run at this point.
		if (displayedUser == null) {
			finish();
			return;
		}
		this.fromListDetail = getIntent().getBooleanExtra("isFromListDetail", false);
		this.imHelper = new MessageStore(this);
		this.photoLoader = new PhotoLoader(this);
		initViews();
		// Checked after initViews, so that addFriendText and deleteFriendText already exist.
		this.isFriend = FriendCache.hasFriend(displayedUser.getName());
		if (this.isFriend) {
			this.addFriendText.setText("发消息");
			// 0 is View.VISIBLE and 8 is View.GONE.
			this.deleteFriendText.setVisibility(0);
		} else {
			this.addFriendText.setText("结交撩友");
			this.deleteFriendText.setVisibility(8);
		}
		// no add/message button on one's own profile
		if (displayedUser.getName().equals(AccountStore.getCurrentAccount().getName())) {
			this.addFriendText.setVisibility(8);
		}
		// The contact's getContacts list is treated as its photos and appended to SelectedPhotos,
		// which onDestroy clears. A null or empty list leaves the selection untouched.
		this.photos = displayedUser.getContacts();
		if (this.photos != null && this.photos.size() > 0) {
			SelectedPhotos.selectedItems.addAll(this.photos);
		}
		// Runs after the selection is filled, because the photo row's visibility is decided from
		// it.
		initPhotoGrid();
	}

	@Override
	protected void onDestroy() {
		// Clearing the static contact and the selection keeps the next profile screen from picking
		// up this user's data.
		displayedUser = null;
		SelectedPhotos.clearSelection();
		super.onDestroy();
	}

	private void initPhotoGrid() {
		this.pickPhotoButton = (ImageView) findViewById(R.id.want_say_pick_photo);
		this.deletePhotoButton = (ImageView) findViewById(R.id.want_say_delete_photo);
		this.photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector hides the grid's press highlight.
		this.photoGrid.setSelector(new ColorDrawable(0));
		this.photoAdapter = new FriendPhotoGridAdapter(this, this);
		this.photoAdapter.updateGridHeight();
		this.photoGrid.setAdapter(this.photoAdapter);
		LinearLayout photoLayout = (LinearLayout) findViewById(R.id.want_day_pick_photo_layout);
		// With no photos selected, the whole photo row is hidden.
		if (SelectedPhotos.selectedItems == null || SelectedPhotos.selectedItems.size() == 0) {
			photoLayout.setVisibility(8);
		}
	}

	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.left_bnt);
		this.backButton.setOnClickListener(new FriendPersonalBackClickListener(this));
		this.headPhoto = (ImageView) findViewById(R.id.friend_info_headphoto);
		this.nicknameText = (TextView) findViewById(R.id.friend_info_nickname);
		this.nicknameText.setText(displayedUser.getDisplayName());
		this.loginNameText = (TextView) findViewById(R.id.friend_info_loginname);
		// Labels are filled from ContactInfo getters whose names differ from what each label
		// shows, for example the school from getPinyinInitials and the signature from getCompany.
		// Keep this mapping in step with the loaders that set those fields.
		this.loginNameText.setText("学校:" + displayedUser.getPinyinInitials());
		this.signatureText = (TextView) findViewById(R.id.friend_info_signature);
		this.signatureText.setText("个性签名:" + displayedUser.getCompany());
		this.loveStateText = (TextView) findViewById(R.id.friend_info_lovestate);
		this.loveStateText.setText(displayedUser.getAddress());
		this.birthdayText = (TextView) findViewById(R.id.friend_info_birthdayDate);
		this.birthdayText.setText(displayedUser.getSearchKey());
		this.constellationText = (TextView) findViewById(R.id.friend_info_constellations);
		this.constellationText.setText(displayedUser.getSortKey());
		this.departmentText = (TextView) findViewById(R.id.friend_info_department);
		this.departmentText.setText(displayedUser.getZipCode());
		this.qualificationsText = (TextView) findViewById(R.id.friend_info_qualifications);
		this.qualificationsText.setText(displayedUser.getNote());
		this.hometownText = (TextView) findViewById(R.id.friend_info_hometown);
		this.hometownText.setText(displayedUser.getBirthday());
		this.admissionDateText = (TextView) findViewById(R.id.friend_info_admissiondate);
		this.admissionDateText.setText(displayedUser.getExtra());
		this.genderImage = (ImageView) findViewById(R.id.friend_info_gender);
		// Position 0 picks the female icon and 1 the male icon. Any other value leaves the gender
		// image without a background.
		if (displayedUser.getPosition() == 0) {
			this.genderImage.setBackgroundResource(R.drawable.friend_info_female_image);
		} else if (displayedUser.getPosition() == 1) {
			this.genderImage.setBackgroundResource(R.drawable.friend_info_male_image);
		}
		this.addFriendText = (TextView) findViewById(R.id.friend_info_add_textview);
		this.addFriendText.setOnClickListener(this.addClickListener);
		this.remarkNicknameText = (TextView) findViewById(R.id.friend_remark_nickname_textview);
		this.remarkNicknameText.setOnClickListener(new RemarkEditClickListener(this));
		// Remark editing is offered only for users who are already friends.
		if (!FriendCache.hasFriend(displayedUser.getName())) {
			this.remarkNicknameText.setVisibility(8);
		}
		this.deleteFriendText = (TextView) findViewById(R.id.friend_info_delete_textview);
		this.deleteFriendText.setOnClickListener(this.deleteClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK. The returned intent goes to NickNameUpdateTask on a worker thread,
		// whatever the request code is.
		if (resultCode == -1) {
			new Thread(new NickNameUpdateTask(this, data)).start();
		}
	}

	@Override
	protected void onResume() {
		try {
			// A non-empty remark is stored as the view tag and used as the photo key for
			// PhotoLoader. Otherwise a default avatar is shown first, and ImageUtils then loads
			// from the email field.
			if (!TextUtils.isEmpty(displayedUser.getRemark())) {
				this.headPhoto.setTag(displayedUser.getRemark());
				this.photoLoader.loadPhoto(this.headPhoto, "", displayedUser.getRemark(), this.photoLoaderListener);
			} else {

				this.headPhoto.setImageResource(R.drawable.touxiang);
				ImageUtils.displayImage(headPhoto, displayedUser.getEmail(), headPhotoCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
}
