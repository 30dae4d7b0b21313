/*
 * Holds the views of one personal contact row and fills them from a Contact: a round avatar with
 * part of the name, the name, the phone, and a letter header shown only at the start of a pinyin
 * group.
 */
package com.example.yjzh.contacts.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjzh.contacts.view.CircleView;
import com.taihe.school.im.R;

/**
 * 通讯录列表项
 * 
 */
public class ContactViewHolder {
	private TextView alphaView;
	private LinearLayout alphaLayout;
	private TextView nameView;
	private TextView numberView;
	private CircleView avatarView;

	public ContactViewHolder(Context context, View root) {
		this.context = context;
		initViews(root);
	}

	private Context context;

	private void initViews(View root) {
		alphaView = (TextView) root.findViewById(R.id.alpha);
		alphaLayout = (LinearLayout) root.findViewById(R.id.alpha_linearLayout);
		nameView = (TextView) root.findViewById(R.id.name);
		numberView = (TextView) root.findViewById(R.id.number);
		avatarView = (CircleView) root.findViewById(R.id.qcb);
	}

	public void bind(Contact contact, String current, String previous) {
		try {
			// 取最后两个字
			String q = contact.getName();
			// Names of three or more characters show their last two in the avatar, e.g. a
			// three-character name keeps characters two and three; shorter names are shown whole.
			// A null name throws and is caught, leaving the rest of the row unset.
			if (q.length() >= 3) {
				q = q.substring(q.length() - 2, q.length());
			}
			this.avatarView.setText(q);
			this.avatarView.setBackgroundColor(this.context.getResources().getColor(R.color.blue));
			avatarView.invalidate();

			// 显示名字
			this.nameView.setText(contact.getName());

			// 名字前A/B/C显示/隐藏
			if (current.equals(previous)) {
				alphaLayout.setVisibility(View.GONE);
			} else {
				alphaLayout.setVisibility(View.VISIBLE);
				alphaView.setText(current);
			}

			// 显示电话号码
			numberView.setText(contact.getPhone());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
