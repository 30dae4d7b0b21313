/*
 * Holds the views of one friend-application row and binds a ContactInfo: the name, the avatar, an
 * avatar tap that opens the applicant's profile, and a confirm button whose text, enabled state
 * and color follow isSelected. The constructor wires the confirm button once to an
 * ApplyFriendClickListener, which reads the bound user when tapped, so rebinding needs no new
 * listener. The avatar loads through the shared PhotoLoader when a remark exists. Otherwise a
 * placeholder is shown and ImageUtils is asked with the email, whose FriendNewAvatarCallback
 * stores the remark for later binds.
 */
package com.example.yjzh.friend.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.friend.adapter.FriendNewListAdapter;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

/**
 * 好友申请列表Item
 */
public class FriendNewItemHolder {

    private TextView nameView;
    ContactInfo user;
    private ImageView avatarView;
    PhotoLoader imageLoader;
    Context context;
    TextView confirmButton;
    private FriendNewListAdapter adapter;

    public FriendNewItemHolder(Context context, View view, FriendNewListAdapter friendNewListAdapter) {
        adapter = friendNewListAdapter;
        this.context = context;
        imageLoader = friendNewListAdapter.imageLoader;
        initViews(view);
    }

    private void initViews(View convertView) {
        confirmButton = (TextView) convertView.findViewById(R.id.confirm_textview);
        confirmButton.setOnClickListener(new ApplyFriendClickListener(this));
        nameView = (TextView) convertView.findViewById(R.id.name);
        avatarView = (ImageView) convertView.findViewById(R.id.headphoto);
    }

    public void bind(ContactInfo user) {
        try {
            this.user = user;
            nameView.setText(user.getDisplayName());
            // Unlike the friend and search rows, a non-empty remark is loaded without first
            // checking the cache.
            if (!TextUtils.isEmpty(user.getRemark())) {
                avatarView.setTag(user.getRemark());
                imageLoader.loadPhoto(avatarView, "", user.getRemark(), photoCallback);
            } else {
                avatarView.setTag(null);
                avatarView.setImageResource(R.drawable.touxiang);
                if (!TextUtils.isEmpty(user.getEmail())) {
                    ImageUtils.displayImage(avatarView, user.getEmail(), avatarCallback);
                }
            }
            avatarView.setOnClickListener(addClickListener);
            if (user.isSelected()) {
                confirmButton.setText("已添加");
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(context.getResources().getColor(R.color.detail_gray));
            } else {
                confirmButton.setText("添加");
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(context.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializers run before the constructor body, so these fields exist before initViews and
     * bind use them.
     */
    public ImageLoadCallback avatarCallback = new FriendNewAvatarCallback(this);
    com.example.yjzh.customserver.photo.ImageLoadCallback photoCallback = new FriendNewPhotoCallback(this);
    /**
     * Set by FriendNewAddClickListener and cleared by FetchUserInfoTask; while it is true, further
     * avatar taps are ignored.
     */
    boolean requesting = false;
    private View.OnClickListener addClickListener = new FriendNewAddClickListener(this);
}
