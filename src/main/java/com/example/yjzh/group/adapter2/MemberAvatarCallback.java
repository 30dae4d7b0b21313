package com.example.yjzh.group.adapter2;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

/**
 * Stores a resolved key as the member's avatar URL, so the next bind loads it directly. The cache
 * check drops a key resolved for a member that the row showed before.
 */
class MemberAvatarCallback implements ImageLoadCallback {
    final MemberViewHolder holder;

    MemberAvatarCallback(MemberViewHolder accountHeadHolder) {
        this.holder = accountHeadHolder;
    }

    @Override
    public void displayImage(ImageView imageView, String s) {
        try {
			if (ImageUtils.isCached(holder.member.getAvatarPath(), s)) {
				holder.member.setAvatarUrl(s);
				// Tag before loading, or the listener discards the result.
				imageView.setTag(s);
				this.holder.imageLoader.loadPhoto(imageView, "", s,
						this.holder.imageListener);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageFailed(String s) {
    }

    @Override
    public void showFallbackImage(ImageView imageView, String s) {
    }

    @Override
    public void downloadImage(String s) {
    }

    @Override
    public void loadImageInto(String url, ImageView imageView) {
    }


}
