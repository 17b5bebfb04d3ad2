package com.bralaren.util;

import android.content.Context;

import com.bralaren.application.BaseApplication;
import com.bralaren.entity.User;

public class CommonUtils {

	/**
	 * MD5 of the text as lower-case hex.
	 */
	public static String getMD5(String str) {
		return MD5Util.hashKeyForDisk(str);
	}

	public static User getUser(Context context) {
		return ((BaseApplication) context.getApplicationContext()).getLoginUser();
	}
}
