/*
 * Row holder for the search list. It finds the name and avatar views once, then bind shows an
 * item's name and chooses how to load its avatar. If the avatar url is set and ImageUtils reports
 * it cached, the adapter's PhotoLoader loads it directly. Otherwise the default image shows, and
 * when a cached path exists ImageUtils is asked to display it through ImageCallbackImpl.
 */
package com.example.yjzh.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class SearchItemHolder {

    private SearchAdapter adapter;
    private Context context;
    private TextView nameView;
    private ImageView avatarView;

    PhotoLoader imageLoader;
    SearchItem contact;

    public ImageLoadCallback imageCallback = new ImageCallbackImpl(this);
    com.example.yjzh.customserver.photo.ImageLoadCallback avatarCallback = new AvatarCallbackImpl(this);

    public void bind(SearchItem c) {
        try {
            this.contact = c;
            this.nameView.setText(c.getName());

            if (TextUtils.isEmpty(c.getAvatarUrl())
                    || !ImageUtils.isCached(c.getCachedAvatarUrl(), c.getAvatarUrl())) {
                // show the default avatar until the image is available
                this.avatarView.setTag(null);
                this.avatarView.setImageResource(R.drawable.touxiang);
                // With the tag cleared above, a late bitmap from an earlier bind of this recycled
                // row fails AvatarCallbackImpl's url check and is discarded.
                if (!TextUtils.isEmpty(c.getCachedAvatarUrl())) {
                    ImageUtils.displayImage(this.avatarView, c.getCachedAvatarUrl(),
                            this.imageCallback);
                }
            } else {
                // The tag is set before loading, so the callback draws the bitmap only if the row
                // wasn't rebound to another url in the meantime.
                this.avatarView.setTag(c.getAvatarUrl());
                this.imageLoader.loadPhoto(this.avatarView, "", c.getAvatarUrl(),
                        this.avatarCallback);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public SearchItemHolder(Context context, View itemView, SearchAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        // Uses the adapter's loader rather than making a new one for each row.
        this.imageLoader = adapter.imageLoader;
        this.bindViews(itemView);
    }

    private void bindViews(View itemView) {
        this.nameView = (TextView) itemView.findViewById(R.id.name);
        this.avatarView = (ImageView) itemView.findViewById(R.id.headphoto);
    }
}
