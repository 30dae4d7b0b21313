/*
 * Group state listener that reloads the group main screen's list on the UI thread when a change is
 * reported.
 */
package com.example.yjzh.group;

class GroupListRefreshCallback implements GroupStateListener {
    final GroupMainActivity activity;

    GroupListRefreshCallback(GroupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean flag) {
        // A false flag is ignored, and no refresh is posted.
        if (flag) {
            activity.runOnUiThread(new RefreshGroupListTask(this));
        }
    }
}
