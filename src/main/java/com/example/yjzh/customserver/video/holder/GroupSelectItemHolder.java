/*
 * Holds the views of one member row and fills them from a ContactInfo on each bind. The avatar
 * takes one of two paths. If the remark holds a URL that ImageUtils reports as cached for the
 * member's email, PhotoLoader loads it directly with bitmapCallback. Otherwise a default picture
 * is shown and ImageUtils.displayImage starts with avatarCallback, which on a cached result stores
 * the URL in the remark and loads it the same direct way. The photo view's tag marks which URL the
 * row currently expects.
 */
package com.example.yjzh.customserver.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.customserver.video.MultSelectMemberActivity;
import com.example.yjzh.customserver.video.adapter.MultSelectMemberAdapter;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class GroupSelectItemHolder {
    /**
     * Both callbacks read member and photoLoader from this holder, so they act on whichever
     * contact was bound last.
     */
    public ImageLoadCallback avatarCallback = new MemberAvatarCallback(this);
    com.example.yjzh.customserver.photo.ImageLoadCallback bitmapCallback = new AvatarBitmapCallback(this);
    ContactInfo member;
    PhotoLoader photoLoader;
    MultSelectMemberActivity activity;
    private MultSelectMemberAdapter adapter;
    private Context context;
    private TextView alphaView;
    private TextView nameView;
    private ImageView photoView;
    private CheckBox selectBox;

    public GroupSelectItemHolder(Context paramContext, View paramView, MultSelectMemberAdapter adapter) {
        this.adapter = adapter;
        this.context = paramContext;
        // Taken from the adapter, which builds it in its constructor before any row exists.
        this.photoLoader = adapter.photoLoader;
        this.activity = adapter.activity;
        initViews(paramView);
    }

    private void initViews(View paramView) {
        this.alphaView = ((TextView) paramView.findViewById(R.id.alpha));
        this.nameView = ((TextView) paramView.findViewById(R.id.name));
        this.photoView = ((ImageView) paramView.findViewById(R.id.headphoto));
        this.selectBox = ((CheckBox) paramView.findViewById(R.id.select));
    }

    public void bind(ContactInfo paramContactInfo, String alpha, String lastAlpha) {
        try {
            this.member = paramContactInfo;
            this.nameView.setText(paramContactInfo.getDisplayName());
            // For example, previous key "A" and current "B" shows a "B" header, while "A" after
            // "A" hides it; alpha must not be null.
            if (!alpha.equals(lastAlpha)) {
                this.alphaView.setVisibility(View.VISIBLE);
                this.alphaView.setText(alpha);
            } else {
                this.alphaView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(paramContactInfo.getRemark()) && ImageUtils.isCached(paramContactInfo.getEmail(), paramContactInfo.getRemark())) {
                // The tag is set before loading so AvatarBitmapCallback can match the result to
                // this contact.
                this.photoView.setTag(paramContactInfo.getRemark());
                this.photoLoader.loadPhoto(this.photoView, "", paramContactInfo.getRemark(), this.bitmapCallback);
            } else {
                // A null tag makes any pending direct load for the earlier contact fail
                // AvatarBitmapCallback's check.
                this.photoView.setTag(null);
                this.photoView.setImageResource(R.drawable.touxiang);
                // Without an email no download starts, and the default picture stays.
                if (!TextUtils.isEmpty(paramContactInfo.getEmail())) {
                    ImageUtils.displayImage(this.photoView, paramContactInfo.getEmail(), this.avatarCallback);
                }
            }
            // The checked state is shown only through the background drawable, taken from the
            // contact.
            if (paramContactInfo.isChecked()) {
                this.selectBox.setBackgroundResource(R.drawable.group_select);
            } else {
                this.selectBox.setBackgroundResource(R.drawable.group_unselect);
            }
            // A new listener on each bind ties the box to the contact this recycled row now shows.
            this.selectBox.setOnCheckedChangeListener(new MemberCheckListener(this, paramContactInfo));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
