/*
 * Finishes the email-based avatar lookup for an assistant-selection row. When ImageUtils.isCached
 * accepts the resolved string for the member's email, it is saved as the member's remark and
 * loaded through the holder's PhotoLoader. The other callbacks are empty.
 */
package com.example.yjzh.group.assistant;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class AssistantAvatarCallback implements ImageLoadCallback {
    final AssistantSelectHolder holder;

    AssistantAvatarCallback(AssistantSelectHolder assistantSelectHolder) {
        this.holder = assistantSelectHolder;
    }

    @Override
    public void displayImage(ImageView imageView, String s) {
        try {
            if(ImageUtils.isCached(holder.member.getEmail(), s)){
                // Saving the remark lets the holder's next bind skip the email lookup if the
                // isCached check passes.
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
