/*
 * Reacts to changes in SMS content by copying a code from the newest unread message of one fixed
 * sender into Login's registration code box. Callbacks run on the handler passed to the
 * constructor.
 */
package com.example.yjzh.accounts;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

class SmsObserver extends ContentObserver {

    final Login login;
    private Cursor cursor = null;

    public SmsObserver(Login login, Handler handler) {
        super(handler);
        this.login = login;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onChange(boolean selfChange) { // 每当有新短信到来时，使用我们获取短消息的方法
        super.onChange(selfChange);
        try {

            // Queries the inbox for unread messages from the fixed sender address, newest first by
            // _id. managedQuery ties the cursor to the Login activity's lifecycle.
            cursor = login.managedQuery(Uri.parse("content://sms/inbox"),
                    new String[] {
                            "_id",
                            "address",
                            "read",
                            "body"
                    }, " address=? and read=?",
                    new String[] {
                            "1065000000",
                            "0"
                    }, "_id desc");

            if (null != cursor && cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                // Moves to the first row, which is the newest match. Its body goes through
                // Login.extractYear, and the returned text fills registerCodeEdit.
                cursor.moveToNext();
                int nameColumn = cursor.getColumnIndex("body");
                String smsbody = cursor.getString(nameColumn);
                login.registerCodeEdit.setText(login.extractYear(smsbody));
            }
            // Before API 14 the cursor is closed here. From API 14 on it is left to the activity.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
