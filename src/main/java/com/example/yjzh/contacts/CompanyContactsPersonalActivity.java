/*
 * Detail screen for one company contact, passed in through the static currentContact field that
 * the list and search click handlers set. onCreate finishes at once if that field is unset, and
 * onDestroy clears it. bindData copies the contact's getters into text views and loads the avatar
 * directly by getFullName, or, when that is empty, through ImageUtils with getParentCode; that
 * path's callback stores the resolved key back as the full name. FriendCache decides whether the
 * action button opens a chat or sends a friend request, and isFriend records that choice for
 * PersonalAddFriendClickListener.
 */
package com.example.yjzh.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class CompanyContactsPersonalActivity extends BaseActivity {

	/**
	 * Static hand-off used by several classes; only one contact can be pending at a time, and
	 * onDestroy resets it to null.
	 */
	public static CompanyContact currentContact;
	/**
	 * Created in bindData and used by PersonalPhotoLoadListener, so that listener's displayImage
	 * depends on bindData having run.
	 */
	PhotoLoader photoLoader;

	private ImageView avatarView;
	private TextView titleView;

	private ImageView headView;
	private TextView nameView;
	private TextView personalNameView;
	private TextView phoneView;
	private TextView mailView;
	private TextView departmentView;
	private TextView positionView;
	private TextView fixedPhoneView;
	private TextView addFriendView;
	private LinearLayout phoneLayout;
	private LinearLayout fixedLayout;

	/**
	 * Set once in bindData and read by PersonalAddFriendClickListener on each click, so it does
	 * not follow friendship changes made while the screen is open.
	 */
	boolean isFriend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_contact_personal_info);
		// With no contact there is nothing to show, so the screen closes before any view is looked
		// up or bound.
		if (currentContact == null) {
			finish();
		} else {
			initViews();
			bindData();
		}
	}

	private void bindData() {
		photoLoader = new PhotoLoader(this);
		titleView.setText(currentContact.getJobTitle());
		nameView.setText(currentContact.getPinyin());
		if (!TextUtils.isEmpty(currentContact.getFullName())) {
			// The tag is set to the same key passed to loadPhoto, because PersonalPhotoCallback
			// applies a bitmap only when its key equals the view's tag.
			headView.setTag(currentContact.getFullName());
			photoLoader.loadPhoto(headView, "", currentContact.getFullName(),
					photoCallback);
		} else {
			// The default image stays until the ImageUtils lookup calls back with a key and a
			// photo is loaded for it.
			headView.setImageResource(R.drawable.im_default_image);
			ImageUtils.displayImage(headView, currentContact.getParentCode(), photoLoadListener);
		}
		personalNameView.setText(currentContact.getJobTitle());
		phoneView.setText(currentContact.getName());
		mailView.setText(currentContact.getEmail());
		departmentView.setText(currentContact.getDepartmentName());
		positionView.setText(currentContact.getPhone());
		// Removes CRLF line breaks. getCountryCode() must not be null here.
		fixedPhoneView.setText(currentContact.getCountryCode().replace("\r\n", ""));
		// Friend ids are looked up as strings, so the int from getType is turned into text with +
		// "".
		isFriend = FriendCache.hasFriend(currentContact.getType() + "");
		if (isFriend) {
			// The label shows which of the two actions in PersonalAddFriendClickListener a tap
			// will perform.
			addFriendView.setText("发消息");
		} else {
			addFriendView.setText("结交撩友");
		}
	}

	/**
	 * Must run before bindData, which writes into every view field found here.
	 */
	private void initViews() {

		avatarView = (ImageView) findViewById(R.id.left_bnt);
        avatarView.setOnClickListener(new PersonalBackClickListener(this));

        titleView = (TextView) findViewById(R.id.title_textview);
        headView = (ImageView) findViewById(R.id.company_info_headphoto);
        nameView = (TextView) findViewById(R.id.company_info_name);
        personalNameView = (TextView) findViewById(R.id.company_personal_name);
        phoneView = (TextView) findViewById(R.id.company_personal_phone);
        mailView = (TextView) findViewById(R.id.company_personal_mail);
        departmentView = (TextView) findViewById(R.id.company_personal_department);
        positionView = (TextView) findViewById(R.id.company_personal_position);
        phoneLayout = (LinearLayout) findViewById(R.id.company_personal_phone_linearlayout);
        phoneLayout.setOnClickListener(new PersonalPhoneClickListener(this));
        fixedLayout = (LinearLayout) findViewById(R.id.company_personal_fixed_linearlayout);
        fixedLayout.setOnClickListener(new PersonalFixedPhoneClickListener(this));
        fixedPhoneView = (TextView) findViewById(R.id.company_personal_fixed);
        addFriendView = (TextView) findViewById(R.id.friend_info_add_textview);
        addFriendView.setOnClickListener(addFriendListener);

    }

    @Override
    protected void onDestroy() {
        // Clearing the static field makes a later launch without a fresh contact finish at once;
        // worker threads that still read it get null and end in their catch blocks.
        currentContact = null;
        super.onDestroy();
    }

    /**
     * These field initializers run when the instance is constructed, before onCreate, so initViews
     * can attach addFriendListener and bindData can pass both callbacks.
     */
    private View.OnClickListener addFriendListener = new PersonalAddFriendClickListener(this);
    private ImageLoadCallback photoLoadListener = new PersonalPhotoLoadListener(this);
    /**
     * Fully qualified because a different ImageLoadCallback, from the util package, is imported
     * above; this one is the type PhotoLoader.loadPhoto takes.
     */
    com.example.yjzh.customserver.photo.ImageLoadCallback photoCallback =
            new PersonalPhotoCallback(this);

}
