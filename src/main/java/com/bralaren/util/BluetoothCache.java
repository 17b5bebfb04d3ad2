/*
 * Keeps one Bluetooth device's name and address in private shared preferences. It can save them,
 * remove them, and read them back as a map with keys "name" and "address". A stored empty name
 * reads back as no device.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public class BluetoothCache {
	private static final String PREFS_NAME = "com.shichuang.livestreaming.bluetooth";
	private static final String BLUE_NAME = "bluetoothname";
	private static final String BLUE_ADDRESS = "bluetootaddress";

	public static void update(Context cxt, String name,String address) {
		// Every update first shows a centered toast with the name and address.
		ToastUtil.showCenterToast(cxt, name+"---"+address);
		SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(BLUE_NAME, name);
		editor.putString(BLUE_ADDRESS, address);
		// commit writes synchronously on the calling thread; its success flag is not checked.
		editor.commit();
	}

	public static void clear(Context cxt) {
		SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(BLUE_NAME);
		editor.remove(BLUE_ADDRESS);
		editor.commit();
	}

	public static HashMap<String, String> getBluetooth(Context cxt) {
		SharedPreferences settings = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String name = settings.getString(BLUE_NAME, null);
		String address = settings.getString(BLUE_ADDRESS, null);
		// This returns null when the name is missing or empty, even if an address is stored, while
		// a missing address with a name still gives a map whose "address" value is null.
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		HashMap<String,String> maps = new HashMap<String,String>();
		maps.put("name", name);
		maps.put("address",address);
		return maps;
	}
}
