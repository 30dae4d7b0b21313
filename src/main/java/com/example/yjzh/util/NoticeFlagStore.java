/*
 * Stores one boolean per account in a SharedPreferences file whose name is "noticeflag" plus the
 * current account's name, under the key "noticeflag". Reading returns true when the key is absent
 * and also when any exception occurs, such as getCurrentAccount failing.
 */
package com.example.yjzh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjzh.accounts.AccountStore;

/**
 * 通知标志本地存储
 * 
 */
public class NoticeFlagStore {

    /**
     * 保存对账号是否开启消息提示的上次状态
     */
    public static void saveNoticeFlag(boolean flag, Context context) {
        try {
            // 获得SharedPreferences
            SharedPreferences preferences = context.getSharedPreferences("noticeflag" + AccountStore.getCurrentAccount().getName(),Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("noticeflag", flag);
            // commit writes synchronously; its boolean result is ignored, and exceptions are only
            // printed.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对账号是否开启消息提示的上次状态
     */
    public static boolean getNoticeFlag(Context context) {
        boolean flag = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("noticeflag" + AccountStore.getCurrentAccount().getName(), Context.MODE_PRIVATE);
            // Until saveNoticeFlag has run for this account the default true is returned.
            flag = preferences.getBoolean("noticeflag", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
