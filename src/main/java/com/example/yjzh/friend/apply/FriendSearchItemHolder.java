/*
 * Holds the views of one friend search result and binds a ContactInfo into them: the name with a
 * gender icon, the school, the avatar, a count and an add button. The add button's state comes
 * from FriendCache.hasFriend. A known friend gets a disabled 已添加 button with no listener. Anyone
 * else gets an enabled 添加 button with a fresh AddSearchFriendClickListener holding this bind's
 * user, so a recycled row never applies for the user it showed before. The avatar path matches the
 * friend list: a cached remark loads through the shared PhotoLoader, otherwise a placeholder shows
 * and ImageUtils is asked with the email.
 */
package com.example.yjzh.friend.apply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.friend.adapter.FriendSearchListAdapter;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

/**
 * 类功能描述：搜索好友结果Item
 */
public class FriendSearchItemHolder {

    ContactInfo user;
    private TextView nameView;
    private ImageView avatarView;
    PhotoLoader imageLoader;
    Context context;
    FriendSearchListAdapter adapter;
    private TextView schoolView;
    private TextView countView;
    private TextView addButton;

    public FriendSearchItemHolder(Context context, View view, FriendSearchListAdapter friendSearchListAdapter) {
        adapter = friendSearchListAdapter;
        this.context = context;
        imageLoader = friendSearchListAdapter.imageLoader;
        initViews(view);
    }

    private void initViews(View convertView) {
        nameView = (TextView) convertView.findViewById(R.id.name);
        avatarView = (ImageView) convertView.findViewById(R.id.headphoto);
        schoolView = (TextView) convertView.findViewById(R.id.school_name);
        countView = (TextView) convertView.findViewById(R.id.liao_count);
        addButton = (TextView) convertView.findViewById(R.id.add_friend_textview);
    }

    public void bind(ContactInfo user) {
        try {
            this.user = user;

            nameView.setText(user.getDisplayName());
            // 1 and 0 pick the male and female icon; any other value clears the icon.
            if (user.getPosition() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.friend_info_male_image);
                // setCompoundDrawables draws nothing without bounds, so they are first set to the
                // drawable's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else if (user.getPosition() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.friend_info_female_image);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                nameView.setCompoundDrawables(null, null, null, null);
            }
            // An empty value clears the school view.
            if (!TextUtils.isEmpty(user.getPinyinInitials())) {
                schoolView.setText("来自" + user.getPinyinInitials());
            } else {
                schoolView.setText("");
            }

            if (!TextUtils.isEmpty(user.getRemark()) && ImageUtils.isCached(user.getEmail(), user.getRemark())) {
                avatarView.setTag(user.getRemark());
                imageLoader.loadPhoto(avatarView, "", user.getRemark(), photoCallback);
            } else {
                // The tag is cleared so a photo still loading for the previous user fails the tag
                // check in FriendSearchPhotoCallback.
                avatarView.setTag(null);
                avatarView.setImageResource(R.drawable.touxiang);
                if (!TextUtils.isEmpty(user.getEmail())) {
                    ImageUtils.displayImageWithCallback(avatarView, user.getEmail(), avatarCallback);
                }
            }

            // Concatenating with an empty string passes text, which keeps setText from treating
            // the int as a resource id.
            countView.setText(user.getFlag() + "");

            if (FriendCache.hasFriend(user.getName())) {
                addButton.setText("已添加");
                addButton.setEnabled(false);
                addButton.setTextColor(context.getResources().getColor(R.color.blue));
                // The listener is removed as well as the button disabled, so the recycled view
                // keeps no listener from an earlier user.
                addButton.setOnClickListener(null);
            } else {
                addButton.setText("添加");
                addButton.setEnabled(true);
                addButton.setTextColor(context.getResources().getColor(R.color.white));
                // A new listener on each bind captures this user instead of reading the holder
                // later.
                addButton.setOnClickListener(new AddSearchFriendClickListener(this, user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageLoadCallback avatarCallback = new FriendSearchAvatarCallback(this);
    com.example.yjzh.customserver.photo.ImageLoadCallback photoCallback = new FriendSearchPhotoCallback(this);
}
