package com.bralaren.util;

public class HelperUtils {

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return AppUtils.LongTransDate(System.currentTimeMillis());
	}
}
