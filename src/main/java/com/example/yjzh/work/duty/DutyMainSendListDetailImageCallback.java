/*
 * Download callback for the sent-item detail screen, in which only onImageFailed does any work. If
 * the path it receives is non-empty and a file exists there, it saves that path on the selected
 * item through setSendTime. The open-click listener later reads this value as the local file path.
 * All the other callback methods are empty.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

class DutyMainSendListDetailImageCallback
    implements ImageLoadCallback
{

    final DutyMainSendListDetailActivity  activity;

    @Override
    public void displayImage(ImageView imageview, String s)
    {
    }

    @Override
    public void downloadImage(String s)
    {
    }

    @Override
    public void loadImageInto(String s, ImageView imageview)
    {
    }

    DutyMainSendListDetailImageCallback(DutyMainSendListDetailActivity dutymainsendlistdetailactivity)
    {
        activity = dutymainsendlistdetailactivity;
    }

    @Override
    public void onImageFailed(String s)
    {
        try
        {
            // Any exception, such as a null selectedItem, is only printed.
            if (!TextUtils.isEmpty(s) && ImageManager.fileExists(s))
                DutyMainSendListDetailActivity.selectedItem.setSendTime(s);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public void showFallbackImage(ImageView imageview, String s)
    {
    }
}
