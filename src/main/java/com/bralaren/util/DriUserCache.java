package com.bralaren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralaren.entity.DriUserBean;

/**
 * The logged-in driver, kept as JSON in SharedPreferences.
 */
public class DriUserCache {
	private static final String PREFS_NAME = "com.bralaren.dri.user";
	private static final String USER = "user";

	public static void saveUser(Context cxt, DriUserBean user) {
		SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER, GsonTools.getGson().toJson(user));
		editor.commit();
	}

	public static DriUserBean getUser(Context cxt) {
		SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String json = settings.getString(USER, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return GsonTools.getGson().fromJson(json, DriUserBean.class);
	}

	public static void clear(Context cxt) {
		SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(USER);
		editor.commit();
	}
}
