/*
 * Turns the keyboard's action or Enter key into a performClick on the search activity's
 * confirmLayout.
 */
package com.example.yjzh.friend;

import android.view.KeyEvent;
import android.widget.TextView;

class FriendSearchEditorListener implements TextView.OnEditorActionListener {
    final FriendAddSearch searchActivity;

    FriendSearchEditorListener(FriendAddSearch activity) {
        this.searchActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            // 4 is EditorInfo.IME_ACTION_SEND and 66 is KeyEvent.KEYCODE_ENTER; returning true
            // marks the event consumed, false leaves it to default handling.
            if (actionId == 4 || (event != null && event.getKeyCode() == 66)) {
                searchActivity.confirmLayout.performClick();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
