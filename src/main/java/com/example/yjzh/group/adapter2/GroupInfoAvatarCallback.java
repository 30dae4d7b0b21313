/*
 * Finishes a group-info row's avatar lookup: the string that ImageUtils.displayImage resolves for
 * the member's email is stored as the member's remark and loaded through the holder's PhotoLoader,
 * but only if ImageUtils.isCached accepts it. The other callbacks are empty.
 */
package com.example.yjzh.group.adapter2;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class GroupInfoAvatarCallback implements ImageLoadCallback {
    final GroupInfoViewHolder holder;

    GroupInfoAvatarCallback(GroupInfoViewHolder accountHeadHolder) {
        this.holder = accountHeadHolder;
    }

    @Override
    public void displayImage(ImageView imageView, String s) {
        try {
            if(ImageUtils.isCached(holder.member.getEmail(), s)){
                // Storing it as the remark lets the next bind load this string directly instead of
                // resolving it again.
                holder.member.setRemark(s);
                imageView.setTag(s);
                this.holder.imageLoader.loadPhoto(imageView, "", s, this.holder.imageListener);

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
