/*
 * Sets up process-wide state at startup. It starts crash reporting, the logcat helper and the map
 * SDK, resets the stored connectState flag to false, and creates the M8, M8/update and M8/crash
 * folders on external storage. It then restores the scanner type from the ST_M8 preferences. It
 * also keeps a static application context, the activities registered through addActivity, and the
 * logged-in user loaded lazily from TabUserDao. setScannerType both sets and persists the type, so
 * the startup restore and later changes share one preference key.
 */
package com.bralaren.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.printer.demo.utils.LogcatHelper;
import com.printer.demo.utils.PrefUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.bralaren.activity.sutong.LoginActivity;
import com.bralaren.activity.sutong.SelectRoleActivity;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.User;
import com.bralaren.scanner.ScannerType;
import com.bralaren.util.StringUtils;
import com.bralaren.util.autoFixScreen.utils.L;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
	
	private static Context mContext;
	
	/**
	 * Activities registered through addActivity; exit and both cancle methods finish every one of
	 * them.
	 */
	private List<Activity> actList = new LinkedList<Activity>();
	boolean isLogin = false;
	private User user = null;
	private ScannerType scannerType;
	private String bluetoothAddress;
	private String deviceName;
	
	public static boolean CAPTURING = false;
	private static boolean isConnected;
	
	private ScannerType defScannerType = ScannerType.a6plus;
	private static final String TAG = "BaseApplication";
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		BaseApplication.mContext = getApplicationContext();
		Log.i(TAG, "DemoApplication>>>>>>>>>>>>>>>");
		
		LogcatHelper.getInstance(this).start();
		
		
		PrefUtils.setBoolean(getApplicationContext(), "connectState", false);
		
		//在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext    
        SDKInitializer.initialize(this);
		
		// Each folder is created only when missing; update and crash sit inside M8.
		File fileDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + "M8");
		if(!fileDir.exists()){
			fileDir.mkdirs();
		}
		File updateDir = new File(fileDir, "update");
		if(!updateDir.exists()){
			updateDir.mkdirs();
		}
		File crashDir = new File(fileDir, "crash");
		if(!crashDir.exists()){
			crashDir.mkdirs();
		}
		
		ScannerType[] scannerTypeList = ScannerType.values();
		SharedPreferences sp = getSharedPreferences("ST_M8", MODE_PRIVATE);
		// The stored value must equal an enum constant's name exactly, e.g. "a6plus" restores
		// ScannerType.a6plus. A missing key, an empty string or an unknown name all fall back to
		// defScannerType. Matching names first keeps valueOf from throwing
		// IllegalArgumentException.
		if(sp.contains("scanner_type_key")){
			String sst = sp.getString("scanner_type_key", "");
			if(scannerTypeList != null && scannerTypeList.length > 0 && !StringUtils.isStrEmpty(sst)){
				boolean found = false;
				for (int i = 0; i < scannerTypeList.length; i++) {
					if (sst.equals(scannerTypeList[i].name())) {
						setScannerType(ScannerType.valueOf(sst));				
						found = true;
						break;
					}
				}
				if (!found) {
					setDefaultScanner();
				}
			}else {
				setDefaultScanner();
			}
		}else {
			setDefaultScanner();
		}		
		
		L.debug = true;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext(){
		return mContext;
	}
	
	private void setDefaultScanner(){
		setScannerType(defScannerType);
	}
	
	/**
	 * Any stored user row counts as logged in, whatever its contents.
	 */
	private boolean isLogin() {
		TabUserDao dao = new TabUserDao(this);
		List<User> list = dao.find();
		if(list != null && list.size() > 0){
			return true;
		}else {
			return false;
		}
	}
	
	public void addActivity(Activity act){
		if(actList != null && act != null){
			actList.add(act);
		}
	}
	
	/**
	 * Finishes every registered activity, then ends the whole process with status 0.
	 */
	public void exit(){
		for (Activity act : actList) {
			act.finish();
		}
		System.exit(0);
	}
	
	public void cancle(Activity activity) {
		for (Activity act : actList) {
			act.finish();
		}
		Intent intent = new Intent(activity,SelectRoleActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK; the login
	 * screen is also kept out of the recent-apps list.
	 */
	private void cancle() {
		for (Activity act : actList) {
			act.finish();
		}
		
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}
	
	/**
	 * Uses the cached user, else the first row TabUserDao returns. If none exists, it shows a
	 * re-login toast and returns null, so callers must handle null.
	 */
	public User getLoginUser() {
		if(user == null){
			TabUserDao dao = new TabUserDao(this);
			List<User> list = dao.find();
			if(list != null && list.size() > 0){
				user=list.get(0);
			}
		}
		if(user == null){
			Toast.makeText(this, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
		}
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	public ScannerType getScannerType() {
		return scannerType;
	}

	/**
	 * Null and the current type are ignored, so repeated sets do not rewrite preferences.
	 * Otherwise the type's toString is committed synchronously under scanner_type_key, and
	 * failures are only printed.
	 */
	public void setScannerType(ScannerType type) {
		if(type==null || type.equals(scannerType)){
			return;
		}
		try {
			this.scannerType = type;
			
			SharedPreferences sp = getSharedPreferences("ST_M8", MODE_PRIVATE);
			sp.edit().putString("scanner_type_key",scannerType.toString()).commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public String getBluetoothAddress() {
		return bluetoothAddress;
	}

	public void setBluetoothAddress(String bluetoothAddress) {
		this.bluetoothAddress = bluetoothAddress;
	}
	
	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
