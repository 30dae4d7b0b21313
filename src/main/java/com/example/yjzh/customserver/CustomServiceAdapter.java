/*
 * Feeds the chat's message list to a ListView. getView inflates a row or reuses one, then has its
 * ChatItemViewHolder bind the message together with the message just before it. The adapter
 * borrows the photo loader and media player from the CustomServiceListDetail it is given. A null
 * mediaPlayer there makes the constructor throw. The completion listener set here replaces any
 * earlier one on that shared player. Removals and flag changes act on the list the caller passed
 * in and are followed by notifyDataSetChanged.
 */
package com.example.yjzh.customserver;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceAdapter extends BaseAdapter {
	// 图片缓存管理器
	public PhotoLoader imageLoader;
	public CustomServiceListDetail detail;
	public MediaPlayer mediaPlayer;
	/**
	 * Time of the last handleRapidClick call. It starts at construction time, so a first click
	 * within 500 ms of building the adapter also scrolls.
	 */
	private long lastClickTime;
	// true while getView binds a row: a picture the loader hands over from its cache then asks
	// for no redraw (see refreshView)
	private boolean binding;

	Context context;
	private List<CustomServiceMessage> messages;

	public CustomServiceAdapter(Context context, List<CustomServiceMessage> messages, CustomServiceListDetail adp) {
		this.messages = new ArrayList<CustomServiceMessage>();
		this.lastClickTime = System.currentTimeMillis();
		this.context = context;
		this.messages = messages;
		this.detail = adp;
		this.imageLoader = adp.photoHelper;
		this.mediaPlayer = adp.mediaPlayer;
		this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, adp));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (messages.size() > 0) {
            CustomServiceMessage scrm = messages.get(position);
            ChatItemViewHolder holder;
            // Rows are recycled. A new view gets a holder stored as its tag, and a reused view
            // brings its holder back. bindMessage therefore has to overwrite whatever the row
            // showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.custom_service_list_detail_item, parent, false);
                holder = new ChatItemViewHolder(context, convertView, this);
                convertView.setTag(holder);
            } else {
                holder = (ChatItemViewHolder) convertView.getTag();
            }
            // The first row gets a null previous message. Every other row gets the one above it,
            // so position 5 is bound with message 4.
            CustomServiceMessage preMsg = null;
            if (position != 0) {
                preMsg = messages.get(position - 1);
            }
            binding = true;
            holder.bindMessage(scrm, preMsg, position);
            binding = false;
        }
        return convertView;
	}

    /**
     * Redraws the rows once a picture has arrived, so that rows take its size. A picture served
     * from the cache while a row binds asks for nothing, or each redraw would set off the next.
     */
    public void refreshView() {
        if (!binding) {
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        try {
            for (int i = 0; i < messages.size(); i++) {
                (messages.get(i)).setFlagged(false);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopPlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops and then releases the player the detail screen also holds. After release, that
     * instance cannot be played again by either object.
     */
    public void releasePlayer() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void removeMessage(CustomServiceMessage message) {
        try {
            messages.remove(message);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	// two clicks within 500 ms scroll the list to the bottom
	public void handleRapidClick() {
        try {
            long currentTime = System.currentTimeMillis();
            // Example: calls at 1000 ms and 1400 ms differ by 400, so the list scrolls. A third
            // call at 2000 ms differs by 600 from the second, so it does not. The time is stored
            // on every call.
            if (currentTime - lastClickTime <= 500L) {
                detail.scrollToBottom();
            }
            lastClickTime = currentTime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
