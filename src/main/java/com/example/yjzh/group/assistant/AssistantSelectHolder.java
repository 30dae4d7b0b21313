/*
 * Holds one row of the assistant-selection list and takes its PhotoLoader and activity from
 * SelectListAdapter. bind fills the name and letter header. It loads the avatar from the remark
 * when ImageUtils.isCached accepts it with the email; otherwise it shows the default and has
 * AssistantAvatarCallback resolve the email. It then sets the select-box background from isChecked
 * and attaches an AccountCheckedListener for the contact.
 */
package com.example.yjzh.group.assistant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class AssistantSelectHolder {

	ContactInfo member;

	private TextView alphaText;
	private TextView nameText;
	private ImageView avatarView;

	private CheckBox selectBox;

	PhotoLoader imageLoader;

	GroupAssistantSelectListActivity activity;
	
	private Context context;
	
	private SelectListAdapter adapter;

	public ImageLoadCallback avatarCallback = new AssistantAvatarCallback(this);

	com.example.yjzh.customserver.photo.ImageLoadCallback imageListener = new AssistantImageListener(this);

	public AssistantSelectHolder(Context context, View v, SelectListAdapter adapter) {
		this.adapter = adapter;
		this.context=context;
		imageLoader = this.adapter.imageLoader;

		activity = this.adapter.activity;
		bindViews(v);
	}

	private void bindViews(View v) {
		alphaText = (TextView) v.findViewById(R.id.alpha);
		nameText = (TextView) v.findViewById(R.id.name);
		avatarView = (ImageView) v.findViewById(R.id.headphoto);
		selectBox = (CheckBox) v.findViewById(R.id.select);
	}

	public void bind(ContactInfo accountGuid, String alpha, String lastalpha) {
		try {
			this.member = accountGuid;

			nameText.setText(accountGuid.getDisplayName());
			// An alpha equal to lastalpha hides the header, so a run of contacts under one letter
			// shows it once, on the run's first row.
			if (alpha.equals(lastalpha)) {
				alphaText.setVisibility(View.GONE);
			} else {
				alphaText.setVisibility(View.VISIBLE);
				alphaText.setText(alpha);
			}
			if (!TextUtils.isEmpty(member.getRemark())
					&& ImageUtils.isCached(member.getEmail(),
							member.getRemark())) {
				avatarView.setTag(member.getRemark());
				imageLoader.loadPhoto(avatarView, "", member.getRemark(),
						imageListener);
			} else {
				// The tag is cleared before the fallback so that a pending load for the previous
				// contact fails the listener's tag check.
				avatarView.setTag(null);
				avatarView.setImageResource(R.drawable.touxiang);
				if (!TextUtils.isEmpty(member.getEmail())) {
					ImageUtils.displayImage(avatarView, member.getEmail(),
							avatarCallback);
				}
			}

			if(accountGuid.isChecked()){
				selectBox.setBackgroundResource(R.drawable.group_select);
			}else{
				selectBox.setBackgroundResource(R.drawable.group_unselect);
			}
			// The listener is replaced on each bind, which ties the box to the contact now shown.
			selectBox
					.setOnCheckedChangeListener(new AccountCheckedListener(this,
							accountGuid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
