/*
 * Shows a list of CustomServiceMessage objects in a list view. It builds one CollectionViewHolder
 * for each inflated row and rebinds that holder whenever the row view is recycled. A single
 * MediaPlayer lives here and is shared by every holder. When playback completes, its listener
 * clears every message's flag and redraws, so voice rows drop their animation on the next bind.
 */
package com.example.yjzh.personal.collection;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    Context context;
    public PhotoLoader imageLoader;

    /**
     * The constructor replaces this with the caller's list, holding the same reference, so the
     * caller's edits appear after notifyDataSetChanged.
     */
    List items = new ArrayList();
    /**
     * Each CollectionViewHolder takes this same instance in its constructor.
     */
    public MediaPlayer player = new MediaPlayer();

    public CollectionAdapter(Context context, List items, PhotoLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;

        this.player.setOnCompletionListener(new PlaybackCompletionListener2(this));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // With an empty list the incoming view is returned without binding.
        if (this.items.size() > 0) {
            CustomServiceMessage message = (CustomServiceMessage) items.get(index);
            CollectionViewHolder holder;
            // A recycled row already carries its holder as its tag, set when the row was first
            // inflated below.
            if (view != null) {
                holder = (CollectionViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.collection_list_item, viewGroup, false);
                holder = new CollectionViewHolder(context, view, this);
                view.setTag(holder);
            }
            holder.bind(message);
        }
        return view;
    }

    /**
     * Clearing the flag on every message stops any voice row from restarting its animation when it
     * is rebound. The redraw then applies this.
     */
    public void clearPlayState() {
        try {
            for (int i = 0; i < this.items.size(); i++) {
                ((CustomServiceMessage) items.get(i)).setFlagged(false);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
