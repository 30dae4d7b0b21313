/*
 * Checks the typed password against the server for the current user, on a worker thread. A reply
 * whose flag is true calls onConfirm and dismisses the dialog, false calls onCancel and shows an
 * error toast, and an empty reply shows a network-error toast. The listener is called on this
 * worker thread, while dismissal and toasts are posted to the dialog's handler.
 */
package com.example.yjzh.customserver;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class PasswordVerifyTask implements Runnable {
    final PasswordSubmitListener parent;
    private final String password;

    PasswordVerifyTask(PasswordSubmitListener parent, String password) {
        this.parent = parent;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // Uri.encode escapes the password so characters such as & or spaces keep the query
            // string intact.
            String response = ServerClient.fetchApiRaw("Admin/VerificationUserPwd?pwd=" + Uri.encode(password) + "&userid="
                    + AccountStore.getCurrentAccount().getUserId());
            if (!TextUtils.isEmpty(response)) {
                // getBoolean throws when flag is missing; the exception is printed and the user
                // sees no message.
                boolean verified = new JSONObject(response).getBoolean("flag");
                if (verified) {
                    if (parent.dialog.listener != null) {
                        parent.dialog.listener.onConfirm();
                    }
                    parent.dialog.dismissDelayed();
                } else {
                    if (parent.dialog.listener != null) {
                        parent.dialog.listener.onCancel();
                    }
                    parent.dialog.showMessageDelayed("密码错误");
                }
            } else {
                parent.dialog.showMessageDelayed("网络错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
