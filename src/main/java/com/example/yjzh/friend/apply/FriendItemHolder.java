/*
 * Holds the views of one friend-list row and binds a ContactInfo into them, including the section
 * header and the avatar. The avatar takes one of two paths. A remark already cached under the
 * user's email goes straight to the shared PhotoLoader. Otherwise a placeholder is shown and
 * ImageUtils is asked with the email, and FriendItemAvatarCallback may later fill the remark and
 * load through the same loader. The view tag carries the key being loaded, so
 * FriendItemPhotoCallback can drop results for a row that was rebound.
 */
package com.example.yjzh.friend.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.adapter.FriendAlphaAdapter;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

/** 
 * 好友列表适配器Item
*/
public class FriendItemHolder {

	ContactInfo user;
	private TextView alphaView;
	private TextView nameView;
	private ImageView avatarView;
	PhotoLoader imageLoader;
	private Context context;
	private FriendAlphaAdapter adapter;
	private TextView schoolView;
	private TextView countView;

	public FriendItemHolder(Context context, View view, FriendAlphaAdapter friendAlphaAdapter) {
		adapter = friendAlphaAdapter;
		this.context = context;
		imageLoader = friendAlphaAdapter.imageLoader;
		initViews(view);
	}

	private void initViews(View convertView) {
		alphaView = (TextView) convertView.findViewById(R.id.alpha);
		nameView = (TextView) convertView.findViewById(R.id.name);
		avatarView = (ImageView) convertView.findViewById(R.id.headphoto);
		schoolView = (TextView) convertView.findViewById(R.id.school_name);
		countView = (TextView) convertView.findViewById(R.id.liao_count);
	}

	public void bind(ContactInfo user, String currentAlpha, String previousAlpha) {
		try {
			this.user = user;
			nameView.setText(user.getDisplayName());
			// An empty value clears the school view.
			if (!TextUtils.isEmpty(user.getPinyinInitials())) {
				schoolView.setText("来自" + user.getPinyinInitials());
			} else {
				schoolView.setText("");
			}

			// The header shows only when the value changes from the previous row; for rows B, B it
			// appears on the first only.
			if (!currentAlpha.equals(previousAlpha)) {
				alphaView.setVisibility(View.VISIBLE);
				alphaView.setText(currentAlpha);
			} else {
				alphaView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(user.getRemark()) && ImageUtils.isCached(user.getEmail(), user.getRemark())) {
				avatarView.setTag(user.getRemark());
				imageLoader.loadPhoto(avatarView, "", user.getRemark(), photoCallback);
			} else {
				// The tag is cleared so a late photo for the earlier user can no longer match this
				// view.
				avatarView.setTag(null);
				avatarView.setImageResource(R.drawable.touxiang);
				if (!TextUtils.isEmpty(user.getEmail())) {
					ImageUtils.displayImageWithCallback(avatarView, user.getEmail(), avatarCallback);
				}
			}
			countView.setText(user.getFlag() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initializers run before the constructor body, so both callbacks exist by the time bind
	 * uses them.
	 */
	public ImageLoadCallback avatarCallback = new FriendItemAvatarCallback(this);
	com.example.yjzh.customserver.photo.ImageLoadCallback photoCallback = new FriendItemPhotoCallback(this);
}
