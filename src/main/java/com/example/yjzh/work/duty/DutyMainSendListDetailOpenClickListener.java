/*
 * Open-button handler for the sent-item detail screen. If the selected item's getSendTime names an
 * existing file, it opens that file with FileOpener; otherwise it starts an async download of the
 * item's content through the activity's download callback.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;
import android.view.View;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class DutyMainSendListDetailOpenClickListener
    implements View.OnClickListener
{

    final DutyMainSendListDetailActivity  activity;

    DutyMainSendListDetailOpenClickListener(DutyMainSendListDetailActivity dutymainsendlistdetailactivity)
    {
        activity = dutymainsendlistdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Open the local copy if present, otherwise fetch it first
            if (!TextUtils.isEmpty(DutyMainSendListDetailActivity.selectedItem.getSendTime()) && ImageManager.fileExists(DutyMainSendListDetailActivity.selectedItem.getSendTime()))
            {
                FileOpener.openFile(new File(DutyMainSendListDetailActivity.selectedItem.getSendTime()), activity);
                return;
            } else
            {
                // getContent holds the 'url' value copied from the server JSON by the load and
                // submit tasks. A null selectedItem throws here and is only printed.
                ImageManager.downloadFileAsync(DutyMainSendListDetailActivity.selectedItem.getContent(), activity.downloadCallback);
                return;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
