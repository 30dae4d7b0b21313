/*
 * Caches a notice row's title and date views so bind can fill a recycled row without looking them
 * up again.
 */
package com.example.yjzh.notice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taihe.school.im.R;

/**
 * 给item添加view holder
 *
 */
public class NoticeItemViewHolder {

    private TextView titleView;
    private TextView dateView;
    private Context context;

    public NoticeItemViewHolder(Context c, View view) {
        context = c;
        bindViews(view);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.notice_list_item_title);
        dateView = (TextView) view.findViewById(R.id.notice_list_item_date);
    }

    /**
     * A null item leaves the row showing its previous content. Read notices get a gray title and
     * unread ones black; both branches set the color because a recycled row keeps its last one.
     */
    public void bind(NoticeItem item) {
        if (item != null) {
            try {
                if (item.isRead()) {
                    titleView.setTextColor(context.getResources().getColor(R.color.detail_gray));
                }
                else {
                    titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                titleView.setText(item.getTitle());
                dateView.setText(item.getDate());

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
