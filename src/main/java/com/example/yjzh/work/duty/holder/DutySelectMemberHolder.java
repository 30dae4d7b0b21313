/*
 * Binds one row of the member-selection list: the name, an optional letter header, the avatar and
 * the selection checkbox. It shares the adapter's PhotoLoader and activity, and the image
 * callbacks and check listener in this package read its package-visible fields. A cached file
 * named by the contact's full name is loaded directly. Otherwise a default image is shown and
 * ImageUtils is asked to fetch by parent code, which calls DutyAvatarCallback when a file is
 * ready.
 */
package com.example.yjzh.work.duty.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.example.yjzh.work.duty.DutySelectMembersListActivity;
import com.example.yjzh.work.duty.adapter.DutySelectMembersAdapter;
import com.taihe.school.im.R;

public class DutySelectMemberHolder {

    private Context context;
    private DutySelectMembersAdapter adapter;
    private TextView alphaView;
    private TextView nameView;
    private ImageView photoView;
    private CheckBox checkBox;
    /**
     * This is the contact last passed to bind, and DutyAvatarCallback reads it when an image
     * arrives.
     */
    CompanyContact contact;
    PhotoLoader photoLoader;
    DutySelectMembersListActivity activity;

    public DutySelectMemberHolder(Context context, View convertView, DutySelectMembersAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        this.photoLoader = adapter.photoLoader;
        this.activity = adapter.activity;
        initViews(convertView);
    }

    private void initViews(View convertView) {
        alphaView = (TextView) convertView.findViewById(R.id.alpha);
        nameView = (TextView) convertView.findViewById(R.id.name);
        photoView = (ImageView) convertView.findViewById(R.id.headphoto);
        checkBox = (CheckBox) convertView.findViewById(R.id.select);
    }

    public void bind(CompanyContact contact, String alpha, String pre_alpha) {

        try {
            this.contact = contact;
            nameView.setText(contact.getJobTitle());
            // 与上一项字母不同时显示字母分组标题
            if (!alpha.equals(pre_alpha)) {
                alphaView.setVisibility(View.VISIBLE);
                alphaView.setText(alpha);
            } else {
                alphaView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contact.getFullName()) && ImageUtils.isCached(contact.getParentCode(), contact.getFullName())) {
                photoView.setTag(contact.getFullName());
                photoLoader.loadPhoto(photoView, "", contact.getFullName(), photoListener);
            } else {
                // Clearing the tag makes DutyAvatarLoadListener drop any pending load started for
                // an earlier contact of this recycled row.
                photoView.setTag(null);
                photoView.setImageResource(R.drawable.touxiang);
                if (!TextUtils.isEmpty(contact.getParentCode()))
                    ImageUtils.displayImage(photoView, contact.getParentCode(), imageCallback);
            }

            // Selection is shown through the checkbox background drawable, chosen from the
            // contact's isSelected flag.
            if (contact.isSelected())
                checkBox.setBackgroundResource(R.drawable.group_select);
            else
                checkBox.setBackgroundResource(R.drawable.group_unselect);
            // A new listener on each bind ties the checkbox to the current contact and replaces
            // the one left on this recycled view.
            checkBox.setOnCheckedChangeListener(new DutyCheckListener(this, contact));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These field initializers run before the constructor body, so both callbacks exist before
     * bind can be called. Each keeps a reference to this holder.
     */
    public ImageLoadCallback imageCallback = new DutyAvatarCallback(this);
    com.example.yjzh.customserver.photo.ImageLoadCallback photoListener = new DutyAvatarLoadListener(this);
}
