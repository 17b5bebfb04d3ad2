package com.bralaren.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return AppUtils.LongTransDate(System.currentTimeMillis());
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getTime() {
		return getCurrentTime();
	}

	/**
	 * yyyyMMddHHmmss
	 */
	public static String getCurrentHourTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
