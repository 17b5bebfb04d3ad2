/*
 * Stores and reads string settings in one private SharedPreferences file; update writes
 * synchronously with commit, and getParams returns "" for a key never written.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ParamCache {
	
	private static final String PREFS_NAME = "com.shichuang.livestreaming.paramcache";
	
	public static void update(Context context, String key, String value){
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getParams(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
}
