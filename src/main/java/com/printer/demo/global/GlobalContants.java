/*
 * Holds the printer connection flag and device name as mutable process-wide statics.
 */
package com.printer.demo.global;

/**
 * 打印机连接状态
 */
public class GlobalContants {

	public static boolean ISCONNECTED = false;

	public static String DEVICENAME;
}
