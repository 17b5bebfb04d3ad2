package com.bralaren.util.autoFixScreen.utils;

import android.util.Log;

import com.bralaren.constant.Constant;

/**
 * Error log, written only while debug is on.
 */
public class L {

	private static final String TAG = Constant.TAG;

	public static boolean debug = false;

	public static void e(String msg) {
		if (debug) {
			Log.e(TAG, msg);
		}
	}

	public static void e(Throwable e) {
		if (debug) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
