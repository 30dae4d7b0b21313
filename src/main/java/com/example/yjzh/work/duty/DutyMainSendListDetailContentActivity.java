/*
 * Detail screen for one receiver of a sent item. It reads the contact from a static field that the
 * item-click listener sets before launch. It shows a short name label in a round avatar and the
 * contact's remark as the content, and it finishes at once if no contact was set.
 */
package com.example.yjzh.work.duty;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.contacts.item.CompanyContact;
import com.example.yjzh.contacts.view.CircleView;
import com.taihe.school.im.R;

public class DutyMainSendListDetailContentActivity extends BaseActivity
{

    /**
     * Static handoff from DutyMainSendListDetailItemClickListener. Nothing here clears it, so it
     * still holds the last contact after the screen closes.
     */
    public static CompanyContact selectedContact;
    private CircleView avatarView;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duty_main_send_list_detail_content_activity);
        if (selectedContact == null)
        {
            // Finishing before initViews keeps the null contact from being read.
            finish();
        } else
        {
            initViews();
            return;
        }
    }

    private void initViews()
    {
        ((ImageView)findViewById(R.id.left_bnt)).setOnClickListener(new DutyMainSendListDetailContentFinishListener(this));
        avatarView = (CircleView)findViewById(R.id.qcb);
        String name = selectedContact.getJobTitle();
        String showName = name;
        // Longer names show only their last two characters in the avatar
        if (name.length() >= 3)
        {
            int len = name.length();
            // Example: a 5-character job title keeps the characters at indexes 3 and 4, while a
            // 2-character title is shown whole. A null title would throw on length().
            showName = name.substring(len - 2, len);
        }
        avatarView.setText(showName);
        avatarView.setBackgroundColor(getResources().getColor(R.color.blue));
        avatarView.invalidate();
        contentText = (TextView)findViewById(R.id.duty_main_send_list_detail_content_textview);
        // The remark holds the 'annotation' value from the server's receiver list.
        contentText.setText(selectedContact.getRemark());
    }
}
