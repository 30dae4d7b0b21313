package com.example.yjzh.contacts;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

/**
 * Avatar callback that applies a loaded bitmap only if the key in params[0] equals the image
 * view's tag, so a late result for a different key is dropped.
 */
class PersonalPhotoCallback implements ImageLoadCallback {
    final CompanyContactsPersonalActivity activity;
    PersonalPhotoCallback(CompanyContactsPersonalActivity activity){
        this.activity = activity;
    }
    public void onImageLoaded(ImageView imageView, Bitmap image, Object... params)
    {
        if (imageView != null && image != null)
        {
            // params[0] must be a String key; an empty params array throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            String imageUrl = (String) params[0];
            String tag = (String) imageView.getTag();
            if(imageUrl != null && imageUrl.equals(tag)){
                imageView.setImageBitmap(image);
            }
        }
    }
}
