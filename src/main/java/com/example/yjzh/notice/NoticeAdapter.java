/*
 * List adapter that shows NoticeItem objects from a list it shares with its caller, so changes to
 * that list show after notifyDataSetChanged. getView reuses recycled rows through a
 * NoticeItemViewHolder kept in each row's tag.
 */
package com.example.yjzh.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 向listview中添加通知列表
 *
 */
public class NoticeAdapter extends BaseAdapter {

    private List notices = new ArrayList();
    private Context context;

    public NoticeAdapter(Context context, List notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids follow positions rather than notices.
        return (long) i;
    }
    /**
     * 将数据源适配给对应的视图，再返回给view
     */
    @Override
    public View getView(int i, View oldView, ViewGroup viewGroup) {

        View newView = oldView;

        NoticeItemViewHolder holder = null;

        try
        {
            // 创建视图对应的Java对象
            if (oldView == null) {
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params without adding it; the ListView adds it itself.
                newView = LayoutInflater.from(context).inflate(R.layout.notice_list_item, viewGroup, false);
                holder = new NoticeItemViewHolder(context, newView);
                newView.setTag(holder);
            } else {
                holder = (NoticeItemViewHolder) oldView.getTag();
            }
            //将数据绑定到视图holder
            holder.bind((NoticeItem) notices.get(i));
        }
        catch(Exception e)
        {
            // On failure the row is returned unbound, or as null if inflating itself failed.
            e.printStackTrace();
        }
        //将对应的视图返回
        return newView;
    }
}
