/*
 * Holds the views of one read-status row and fills them from a CompanyContact: a circular avatar
 * with short text on a blue background, the name, and a read or unread label. DutyDetailAdapter
 * creates one per inflated row and calls bind on each reuse.
 */
package com.example.yjzh.work.duty.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.contacts.view.CircleView;
import com.taihe.school.im.R;

/**
 * 已读/未读成员 holder
 */

public class DutyDetailHolder {

    private Context context;
    private CircleView avatarView;
    private TextView nameView;
    private TextView readView;

    public DutyDetailHolder(Context context, View convertView) {
        this.context = context;
        initViews(convertView);
    }

    private void initViews(View convertView) {
        nameView = (TextView) convertView.findViewById(R.id.name);
        avatarView = (CircleView) convertView.findViewById(R.id.qcb);
        readView = (TextView) convertView.findViewById(R.id.isRead);
    }

    public void bind(CompanyContact contact) {
        try {
            // Titles of three or more characters keep only their last two, so "张小明" shows "小明"
            // while "李四" is shown whole. A null title throws here and is caught below, so the
            // avatar is not updated.
            String text =  contact.getJobTitle();
            if(text.length()>=3)
            {
                text=text.substring(text.length()-2,text.length());
            }
            avatarView.setText(text);
            avatarView.setBackgroundColor(context.getResources().getColor(R.color.blue));
            avatarView.invalidate();
            nameView.setText(contact.getJobTitle());

            //未读
            if (contact.getGender().equals("0")) {
                readView.setVisibility(View.VISIBLE);
                readView.setText("未读");
                readView.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (contact.getGender().equals("1")) {
                //已读
                readView.setVisibility(View.VISIBLE);
                readView.setText("已读");
                readView.setTextColor(context.getResources().getColor(R.color.black));
            }
            else {
                // Values other than "0" and "1" hide the label. Every branch sets visibility
                // because a recycled row may still show an earlier contact's label.
                readView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
