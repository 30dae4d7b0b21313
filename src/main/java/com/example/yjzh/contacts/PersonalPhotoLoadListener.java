package com.example.yjzh.contacts;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;

/**
 * Callback for ImageUtils lookups on the detail screen. Only displayImage acts: it stores the key
 * as currentContact's full name, tags the view with it and loads the photo through the activity's
 * PhotoLoader; the other methods are empty.
 */
class PersonalPhotoLoadListener implements ImageLoadCallback {

    final CompanyContactsPersonalActivity activity;

    PersonalPhotoLoadListener(CompanyContactsPersonalActivity activity){
        this.activity = activity;
    }

    public void downloadImage(String key){

    }

    public void displayImage(final ImageView imageView, final String key)
    {
        try{
            // Saving the key means later reads of getFullName return it instead of the empty value
            // that led to this lookup; a null currentContact throws and is caught.
            CompanyContactsPersonalActivity.currentContact.setFullName(key);
            imageView.setTag(key);
            activity.photoLoader.loadPhoto(imageView, "", key, activity.photoCallback);
        }
        catch(Exception error){
            error.printStackTrace();
        }
    }

    public void onImageFailed(String key){

    }

    public void showFallbackImage(ImageView imageView, String key){

    }

    public void loadImageInto(String key, ImageView imageView){

    }

}
