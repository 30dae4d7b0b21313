/*
 * Holds the views of one company directory row, looked up once from the inflated layout, and fills
 * them from a CompanyContact. The row contains a department layout and a member layout; bind shows
 * one and hides the other by the contact's type, so a recycled row that changes kind is drawn
 * correctly.
 */
package com.example.yjzh.contacts.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.contacts.view.CircleView;
import com.taihe.school.im.R;

/**
 * 通讯录列表项
 * 
 */
public class CompanyContactHolder {
	private TextView nameView;
	private TextView numberView;
	private CircleView avatarView;

	private RelativeLayout departLayout;
	private TextView departName;
	private TextView departCount;
	private View departLine;
	private View departTopLine;
	private RelativeLayout memberLayout;

	public CompanyContactHolder(Context context, View root) {
		this.context = context;
		initViews(root);
	}

	private Context context;

	private void initViews(View root) {
		// layout for department
		departLayout = (RelativeLayout) root.findViewById(R.id.depart_relative);
		departName = (TextView) root.findViewById(R.id.depart_name);
		departCount = (TextView) root.findViewById(R.id.depart_count);
		departLine = root.findViewById(R.id.depart_relative_line);
		departTopLine = root.findViewById(R.id.depart_relative_top_line);

		// layout for contacts
		memberLayout = (RelativeLayout) root.findViewById(R.id.member_relative);
		nameView = (TextView) root.findViewById(R.id.name);
		numberView = (TextView) root.findViewById(R.id.number);
		avatarView = (CircleView) root.findViewById(R.id.qcb);
	}

	public void bind(CompanyContact contact, int position, boolean showCountryCode) {

		if (contact != null) {
			try {

				// The holder is reused across positions, so the top line is hidden first and shown
				// again only for a department at position 0; without this reset it would stay on
				// rows that once held position 0.
				departTopLine.setVisibility(View.GONE);
				if (contact.getType() == 0) {
					if (position == 0) {
						departTopLine.setVisibility(View.VISIBLE);
					}
					
					departLine.setVisibility(View.VISIBLE);
					// 部门
					departLayout.setVisibility(View.VISIBLE);
					memberLayout.setVisibility(View.GONE);

					departName.setText(contact.getDepartmentName());
					departCount.setText(contact.getMemberCount() + "");

				} else {
				    departLine.setVisibility(View.GONE);
					// 成员
					departLayout.setVisibility(View.GONE);
					memberLayout.setVisibility(View.VISIBLE);

                    // 取最后两个字
                    String q = contact.getJobTitle().trim();

                    // Avatar text is the last two characters of the trimmed job title when it has
                    // three or more, e.g. a five-character title keeps characters four and five;
                    // shorter titles are shown whole.
                    if (q.length() >= 3) {
                        q = q.substring(q.length() - 2, q.length());
                    }

					avatarView.setText(q);
					avatarView.setBackgroundColor(context.getResources().getColor(R.color.blue));
                    avatarView.invalidate();

                    nameView.setText(contact.getJobTitle());

                    // With the flag on, the number line reads phone, a plus sign, then the name
                    // field, e.g. phone 123 and name X gives 123+X.
                    if (showCountryCode) {
                        this.numberView.setText(contact.getPhone() + "+" + contact.getName());
                    } else {
                        this.numberView.setText(contact.getPhone());
                    }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
