/*
 * Stores one boolean per account in a SharedPreferences file named "verificationflag" plus the
 * current account's name, under the key "verificationflag". Reading gives false when the key is
 * absent but true when an exception occurs, such as getCurrentAccount failing.
 */
package com.example.yjzh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjzh.accounts.AccountStore;

/**
 * 验证标志本地存储
 * 
 */
public class VerificationFlagStore {

    /**
     * 保存账号验证标志的上次状态
     */
    public static void saveVerificationFlag(boolean flag, Context context) {
        try {
            // 获得SharedPreferences
            SharedPreferences preferences = context.getSharedPreferences("verificationflag" + AccountStore.getCurrentAccount().getName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("verificationflag", flag);
            // commit writes synchronously; its result is ignored, and exceptions are only printed.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账号验证标志的上次状态
     */
    public static boolean getVerificationFlag(Context context) {
        boolean flag = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("verificationflag" + AccountStore.getCurrentAccount().getName(), Context.MODE_PRIVATE);
            // Here the default for a missing key is false, while the initial true above is kept
            // only if this block throws.
            flag = preferences.getBoolean("verificationflag", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
