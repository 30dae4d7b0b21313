/*
 * Base activity that keeps a static, synchronized list of live activities: onCreate adds to it and
 * onDestroy removes from it. The static helpers find or finish activities by exact class. They
 * loop over a copy from snapshot, so finishing an activity inside the loop cannot disturb the
 * shared list. kickOut clears the stored account and restarts at Login in a fresh task.
 */
package com.example.yjzh.bll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.Login;
import com.example.yjzh.contacts.CompanyContactsCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：记录当前存活的界面，提供在界面线程上提示、关闭指定界面、
 * 被挤下线时回到登录界面等公共方法。
 */
public class BaseActivity extends Activity {

	/* 当前存活的界面，onCreate时加入，onDestroy时移除 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list itself is the lock; every access goes through this lock or through snapshot.
		synchronized (activities) {
			activities.add(this);
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (activities) {
			activities.remove(this);
		}
		super.onDestroy();
	}

	/**
	 * 在界面线程上显示提示，可在任意线程调用。
	 */
	public void showToastOnActivity(String message) {
		runOnUiThread(new ShowToastTask(this, message));
	}

	/**
	 * 指定的界面是否还存活。
	 */
	public static boolean isExistActivity(Class<?> cls) {
		synchronized (activities) {
			for (Activity activity : activities) {
				// Only an exact class match counts, so subclasses don't, and an activity that is
				// already finishing counts as gone.
				if (activity.getClass().equals(cls) && !activity.isFinishing()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 关闭指定的界面。
	 */
	public static void finishTheActivity(Class<?> cls) {
		for (Activity activity : snapshot()) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭同一类的较早的界面，只留下当前这个。
	 */
	public void clearSameActivity(Activity current) {
		for (Activity activity : snapshot()) {
			if (activity != current && activity.getClass().equals(current.getClass())) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭所有界面。
	 */
	public static void clearAllActivitys() {
		for (Activity activity : snapshot()) {
			activity.finish();
		}
	}

	/**
	 * 登录与注销时清空上一个账号的公司通讯录缓存。
	 */
	public static void setLoginCompanyData() {
		// Clears the shared contacts list in place and resets its update time to 0.
		CompanyContactsCache.getContacts().clear();
		CompanyContactsCache.setUpdateTime(0L);
	}

	/**
	 * 账号在别处登录：清除账号，关闭所有界面，回到登录界面。可在任意线程调用。
	 */
	public static void kickOut() {
		List<Activity> list = snapshot();
		// The most recently created live activity is the context, or the application when none is
		// left.
		Context context = list.isEmpty() ? IMApplication.getInstance() : list.get(list.size() - 1);
		AccountStore.clearAccount(context);
		Intent intent = new Intent(context, Login.class);
		// NEW_TASK allows starting from the application context, and CLEAR_TASK removes the old
		// back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		// These activities come from the snapshot taken before Login started, so the new Login
		// screen is not among them.
		for (Activity activity : list) {
			activity.finish();
		}
	}

	private static List<Activity> snapshot() {
		synchronized (activities) {
			// Returns a copy, so callers can loop without holding the lock.
			return new ArrayList<Activity>(activities);
		}
	}
}
