package com.bralaren.util;

public class ZtdDBUtils {

	/**
	 * Keeps the message after the last "Exception:" of a server DataAccessException text.
	 */
	public static String psrseDataAccessException(String msg) {
		if (msg == null) {
			return null;
		}
		int index = msg.lastIndexOf("Exception:");
		return index < 0 ? msg : msg.substring(index + "Exception:".length()).trim();
	}
}
