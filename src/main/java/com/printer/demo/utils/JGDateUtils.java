/*
 * Formats a millisecond timestamp as date-time text by delegating to AppUtils.LongTransDate.
 */
package com.printer.demo.utils;

import com.bralaren.util.AppUtils;

public class JGDateUtils {

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String convertString(long time) {
		return AppUtils.LongTransDate(time);
	}
}
