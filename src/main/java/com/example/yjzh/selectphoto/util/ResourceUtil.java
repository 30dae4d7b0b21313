/*
 * Looks up resource ids by name and type in this app's package, so shared layouts and views can be
 * found without the generated R class.
 */
package com.example.yjzh.selectphoto.util;

import android.content.Context;

/**
 * 按名字取资源id，供相册等界面使用。需先在启动时调用init。
 */
public class ResourceUtil {

	private static Context context;

	public static void init(Context ctx) {
		// Storing the application context avoids holding an activity in a static field.
		context = ctx.getApplicationContext();
	}

	private static int getIdentifier(String name, String type) {
		// Returns 0 when no resource has that name and type; before init, context is null and this
		// throws.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getDimenId(String name) {
		return getIdentifier(name, "dimen");
	}

	public static int getDrawableId(String name) {
		return getIdentifier(name, "drawable");
	}

	public static int getStringId(String name) {
		return getIdentifier(name, "string");
	}
}
