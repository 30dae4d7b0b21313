package com.example.yjzh.work.duty.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taihe.school.im.R;

/**
 * holder
 */

public class DutySendListHolder {

    private Context context;
    private TextView nicknameView;
    private TextView titleView;
    private TextView dateView; // 时间
    private ImageView readTypeView; //已读未读类型

    public DutySendListHolder(Context activity, View convertView) {
        this.context = activity;
        initViews(convertView);
    }

    private void initViews(View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.duty_main_list_item_name);
        dateView = (TextView) convertView.findViewById(R.id.duty_main_list_item_date);
        nicknameView = (TextView) convertView.findViewById(R.id.duty_main_list_item_send_nickname); //发起人
        readTypeView = (ImageView) convertView.findViewById(R.id.duty_main_list_item_read_type);

    }

    /**
     * A null bean is ignored.
     */
    public void bind(DutySendInfo bean) {
        if(bean!=null) {
            try {
                titleView.setText(bean.getReadStatus());
                dateView.setText(bean.getSendNickname());

                // Without a contact, neither the initiator text nor the read image is set.
                if (bean.getContact() != null) {
                    String jobTitle = bean.getContact().getJobTitle();
                    // When the job title is empty, the initiator text is not set.
                    if (!TextUtils.isEmpty(jobTitle)) {
                        nicknameView.setText("发起人:" + jobTitle);
                    }

                    // "0" picks the unread image, "1" the read image, and any other value
                    // duty_main_send_list_right_image. A null value throws and is only printed.
                    String readStatus = bean.getContact().getGender();

                    //0-未读，1-已读
                    if (readStatus.equals("0")) {
                        readTypeView.setBackgroundResource(R.drawable.duty_main_send_list_unread_image);
                    } else if (readStatus.equals("1")) {
                        readTypeView.setBackgroundResource(R.drawable.duty_main_send_list_read_image);
                    } else {
                        readTypeView.setBackgroundResource(R.drawable.duty_main_send_list_right_image);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
