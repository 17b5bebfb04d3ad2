/*
 * Reads and writes boolean, string and int values in the private SharedPreferences file named by
 * PREF_NAME, and formats the current local time. Each call looks the file up again from the
 * Context it is given, so the class holds no state. The setters use commit, which blocks until the
 * write finishes, and its result is ignored.
 */
package com.printer.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

/**
 * SharedPreferences工具类
 */
public class PrefUtils {
	public static final String PREF_NAME = "config";

	/**
	 * 获取布尔类型的sp数据
	 */
	public static boolean getBoolean(Context context, String key,
									 boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		// Returns defaultValue when the key is absent.
		return sp.getBoolean(key, defaultValue);
	}

	/**
	 * 保存布尔类型的sp数据
	 */
	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取字符串类型的sp数据
	 */
	public static String getString(Context context, String key,
								   String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	/**
	 * 保存字符串类型的sp数据
	 */
	public static void setString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 获取整型的sp数据
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	/**
	 * 保存整型的sp数据
	 */
	public static void setInt(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	/**
	 * 获取系统时间
	 */
	public static String getSystemTime() {
		Time t=new Time();
		t.setToNow();
		int year = t.year;
		// Time.month counts from 0, so January becomes 1.
		int month = t.month + 1;
		int date = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		// Through the modulo below, hour 0 prints as 12 AM and hour 12 as 12 PM.
		String aclock = t.hour >= 12 ? "PM" : "AM";

		// The result is day/month/year and a 12-hour time, so 14:05 prints as "2:05 PM".
		return date + "/" + month + "/" + year + " " + (hour % 12 == 0 ? 12 : hour % 12) + ":"
				+ (minute < 10 ? "0" : "") + minute + " " + aclock;
	}

}
