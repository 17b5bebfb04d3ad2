/*
 * Static helpers for reading the app version name, checking the format of phone numbers, bill
 * codes and fee amounts, and formatting millisecond timestamps as dates.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 项目APP工具类
 */
public class AppUtils {
	public static final String IS_PRINT = "IsPrint";
	/**
	 * Matches 9 digits starting with 66, 88 or 99, 13 digits starting with 8, or 11 digits
	 * starting with 2; for example 661234567 matches and 66123456 does not.
	 */
	public static final String mainBill = "^(((66|88|99)[0-9]{7})|((8)[0-9]{12})|((2)[0-9]{10}))$";
	/**
	 * Matches exactly 12 digits whose first digit is 1.
	 */
	public static final String subBill = "^((1)[0-9]{11})$";

	/**
	 * 获得应用当前版本号，如“1.0.0”，出错时返回null
	 */
	public static String getAppVersionName(Context context) {
		String versionName = null;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		// Returns null when the package lookup fails.
		return versionName;
	}

	public static boolean isCellphone(String mobiles) {

		// Accepts any 11-digit string that starts with 1. The argument must be non-null, because
		// Pattern.matcher throws on null.
		String CM = "1[0-9]{10}";
		Pattern pCM = Pattern.compile(CM);
		Matcher mCM = pCM.matcher(mobiles);
		if (mCM.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否是double输出
	 */
	public static boolean isDoubleValue(String value) {
		try {
			// Null or unparsable text returns false, while "NaN", "Infinity" and "1e3" parse and
			// return true.
			Double.parseDouble(value);
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * <p>
	 * 将毫秒转换成日期格式
	 * <p>
	 */
	public static String LongTransDate(Long Time) {

		String retuStr = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A null Time becomes the string "null", which fails to parse and throws
		// NumberFormatException. The formatted date uses the device's default time zone.
		java.util.Date date = new java.util.Date(Long.parseLong(String
				.valueOf(Time)));
		retuStr = sdf.format(date);

		return retuStr;
	}

	/***
	 * <p>
	 * 将毫秒转换成日期格式(仅月-日)
	 * <p>
	 */
	public static String LongTransDateExcepSS(Long Time) {

		String retuStr = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		java.util.Date date = new java.util.Date(Long.parseLong(String
				.valueOf(Time)));
		retuStr = sdf.format(date);

		return retuStr;
	}

	/**
	 * Description:判断该业务单是否符合规范
	 */
	public static boolean isMainBillcodeMatchs(String billcode) {
		if(billcode == null){
			return false;
		}
		return billcode.matches(mainBill);
	}

	public static boolean isSubBillcodeMatchs(String billcode) {
		if(billcode == null){
			return false;
		}
		return billcode.matches(subBill);
	}

	/**
	 * Description: 问题件判断费用是否合理
	 */
	public static boolean isProMoneyRight(String proMoney) {
		// 判断该内容是否符合double类型
		if (AppUtils.isDoubleValue(proMoney)) {
			double dit = Double.parseDouble(proMoney);

			// 判断额度是否合理
			if (dit >= 2000 && dit <= 150000) {
				return true;
			}
		}
		return false;
	}

}
