package com.bralaren.util;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isStrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
