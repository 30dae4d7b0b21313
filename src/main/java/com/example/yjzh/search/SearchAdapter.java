/*
 * List adapter for search results. Each row inflates search_list_item once, keeps a
 * SearchItemHolder in the view's tag and binds the SearchItem at that position through it. Each
 * adapter makes one PhotoLoader, and all its holders share it.
 */
package com.example.yjzh.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {


    private Context context;
    private List items;
    public PhotoLoader imageLoader;

    public SearchAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        imageLoader = new PhotoLoader(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions; no stable ids are kept.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // With an empty list nothing is bound, and the given convertView, possibly null, is
            // returned as is.
            if (this.items.size() > 0) {

                SearchItem contact = (SearchItem) this.items.get(position);
                SearchItemHolder viewholder = null;

                if (convertView != null) {
                    // A recycled view already carries the holder stored by setTag when it was
                    // first inflated.
                    viewholder = (SearchItemHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(
                            R.layout.search_list_item, parent, false);
                    viewholder = new SearchItemHolder(context, convertView, this);
                    convertView.setTag(viewholder);
                }

                viewholder.bind(contact);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }


}
