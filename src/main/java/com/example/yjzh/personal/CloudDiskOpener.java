/*
 * Click handler for the personal main view that starts the cloud disk screen through the view's
 * context, with no extras.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.personal.clouddisk.CloudDiskActivity;

class CloudDiskOpener implements View.OnClickListener {
    final PersonalMainView owner;

    CloudDiskOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, CloudDiskActivity.class);
        owner.context.startActivity(intent);
    }
}
