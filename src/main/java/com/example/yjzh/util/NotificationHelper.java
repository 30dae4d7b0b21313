/*
 * Sets the notification's number field to the given count.
 */
package com.example.yjzh.util;

import android.app.Notification;

/**
 * 通知上的角标数字。
 */
public class NotificationHelper {

	public static void setBadge(int count, Notification notification) {
		notification.number = count;
	}
}
