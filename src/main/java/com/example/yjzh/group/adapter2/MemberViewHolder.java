/*
 * Holds one member row and fills it from a GroupMember. A non-empty avatar URL is loaded directly
 * through the adapter's PhotoLoader. Otherwise the default avatar is shown, and if an avatar path
 * exists, ImageUtils.displayImage resolves it through MemberAvatarCallback, which saves the result
 * as the avatar URL and loads it. MemberImageListener then sets the bitmap only if the view's tag
 * still matches.
 */
package com.example.yjzh.group.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.group.adapter.GroupMainListAdapter;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class MemberViewHolder {

	GroupMember member;

	private TextView nameText;
	private ImageView avatarView;

	PhotoLoader imageLoader;

	private GroupMainListAdapter adapterRef;
	private Context context;

	public ImageLoadCallback avatarCallback = new MemberAvatarCallback(this);

	com.example.yjzh.customserver.photo.ImageLoadCallback imageListener = new MemberImageListener(this);

	public MemberViewHolder(Context context, View v,
			GroupMainListAdapter homeAdapter) {
		adapterRef = homeAdapter;
		this.context=context;
		imageLoader = adapterRef.photoHelper;

		bindViews(v);
	}

	private void bindViews(View v) {
		nameText = (TextView) v.findViewById(R.id.name);
		avatarView = (ImageView) v.findViewById(R.id.headphoto);
	}

	public void bind(GroupMember accountGuid) {
		try {
			this.member = accountGuid;

			nameText.setText(accountGuid.getName());

			if (!TextUtils.isEmpty(member.getAvatarUrl())) {

				avatarView.setTag(member.getAvatarUrl());
				imageLoader.loadPhoto(avatarView, "", member.getAvatarUrl(),
						imageListener);

			} else {
				// A null tag makes the listener ignore any load still pending for this view's
				// previous member.
				avatarView.setTag(null);
				avatarView.setImageResource(R.drawable.touxiang);
				if (!TextUtils.isEmpty(member.getAvatarPath())) {

					ImageUtils.displayImage(avatarView,
							member.getAvatarPath(), avatarCallback);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
