/*
 * Holds one row of the group-information grid and fills it from a ContactInfo; a null contact gets
 * blank text and the group_add_friend drawable. The avatar is loaded straight from the PhotoLoader
 * using the contact's remark. Without a remark, ImageUtils.displayImage works on the email, and
 * its GroupInfoAvatarCallback stores the resolved string as the remark and loads it. Both paths
 * end in GroupInfoImageListener, which checks the view tag set here.
 */
package com.example.yjzh.group.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.adapter.GroupInformationAdapter;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class GroupInfoViewHolder {
	
	ContactInfo member;

	private TextView titleText;
	private ImageView iconView;

	PhotoLoader imageLoader;
	
	private Context context;

	public ImageLoadCallback avatarCallback = new GroupInfoAvatarCallback(
			this);

	com.example.yjzh.customserver.photo.ImageLoadCallback imageListener = new GroupInfoImageListener(
			this);

	public GroupInfoViewHolder(Context context, View v,
			GroupInformationAdapter homeAdapter) {
		this.context=context;
		imageLoader = homeAdapter.photoHelper;
		bindViews(v);
	}

	private void bindViews(View v) {
		iconView = (ImageView) v
				.findViewById(R.id.group_information_item_image);
		titleText = (TextView) v
				.findViewById(R.id.group_information_item_text);
	}

	public void bind(ContactInfo accountGuid) {
		try {
			if(accountGuid==null){
				titleText.setText("");
				this.member = null;
				// Clearing the tag makes any load still pending for this recycled view fail the
				// listener's tag check.
				iconView.setTag(null);
				iconView.setImageResource(R.drawable.group_add_friend);	
			}else{
				this.member = accountGuid;

				titleText.setText(accountGuid.getDisplayName());

				if (!TextUtils.isEmpty(member.getRemark())) {

					iconView.setTag(member.getRemark());
					imageLoader.loadPhoto(iconView, "", member.getRemark(),
							imageListener);

				} else {
					iconView.setTag(null);
					// The default avatar stays until the email lookup delivers a string that
					// passes the callback's isCached check.
					iconView.setImageResource(R.drawable.touxiang);
					if (!TextUtils.isEmpty(member.getEmail())) {

						ImageUtils.displayImage(iconView, member.getEmail(),
								avatarCallback);

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
