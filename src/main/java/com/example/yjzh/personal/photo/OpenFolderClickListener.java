/*
 * Retargets the album's launch intent to ImageFile, so any extras it carried go along. setClass
 * changes that shared intent in place, and PreviewClickListener sets its own class again before
 * reusing it.
 */
package com.example.yjzh.personal.photo;

import android.view.View;

class OpenFolderClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    OpenFolderClickListener(AlbumActivity paramAlbumActivity) {
        this.activity = paramAlbumActivity;
    }

    public void onClick(View paramView) {
        activity.intent.setClass(activity, ImageFile.class);
        activity.startActivity(activity.intent);
    }
}
