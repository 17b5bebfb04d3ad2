/*
 * Base for scan screens. On creation it picks a hardware scan head from the application's scanner
 * type, falling back to the ZXing screen when none is set or the head fails to open, and it loads
 * a confirmation sound. Scan results from the head arrive on A6PlusHandler and are written into
 * scanBillCode if a subclass has set it. Each result is then checked for emptiness, format and
 * repeats, and a passing code triggers vibration, the sound and the scanComplete hook. Trigger
 * keys reported by the scan head start a scan once per press, and onDestroy releases the serial
 * singleton, scan head, vibrator and sound pool.
 */
package com.bralaren.activity.sutong;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import android_serialport_api.SerialConfig;

import com.bralaren.application.BaseApplication;
import com.bralaren.entity.Message;
import com.bralaren.scan.Scanner;
import com.bralaren.scanner.A6PlusScanner;
import com.bralaren.scanner.BaseCustomerScanner;
import com.bralaren.scanner.ScannerType;
import com.bralaren.scanner.ZhenZhongScanner;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ScanBaseActivity extends ItemBaseActivity {

	protected SoundPool soundPool;
	private Map<Integer, Integer> soundMap;
	private AudioManager audioManager;
	protected Vibrator vibrator;
	protected EditText scanBillCode;

	public static final int SITECHECK = 10086, EMPLOYEECHECK = 10010;

	/**
	 * Status codes returned by checkScanResult and mapped to toasts by scanCheck; they are only
	 * compared against each other.
	 */
	protected final int BILLCODE_NULL = 598, BILLCODE_EXISTS = 599, 
			BILLCODE_NOMATCH = 600, BILLCODE_OK = 601;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getScanner(new A6PlusHandler());
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Up to six streams can play at once on the music stream; the scan sound is stored under
		// key 1 in soundMap, which every later lookup depends on.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();
		soundMap.put(1, soundPool.load(this, R.raw.scan_ok, 1));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		scanBillCode = null;
		// 通过反射清空SerialConfig的单例
		try {
			Class<?> serialConfigClass = Class.forName("android_serialport_api.SerialConfig");
			Field field = serialConfigClass.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(SerialConfig.getInstance(), null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ExpressScan", "清除Serial时出现异常 : " + e.getMessage());
		}
		// Each cleanup block catches its own exceptions, so a failure here is logged and the
		// remaining resources are still released.
		try {
			if (customerScanner != null) {
				customerScanner.close();
				// The handler is detached after closing, so the destroyed activity no longer
				// receives results.
				customerScanner.setScanResultHandler(null);
			}
			customerScanner = null;
		} catch (Exception e) {
			Log.e("ExpressScan", "关闭扫描头时出现异常 : " + e.getMessage());
		}
		try {
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
			if (soundPool != null) {
				soundPool.stop(soundMap.get(1));
				soundPool.release();
				soundPool = null;
			}
		} catch (Exception e) {
			Log.e("ExpressScan", "清理Vibrator和SoundPool时出现异常 : " + e.getMessage());
		}
		System.gc();
		Runtime.getRuntime().runFinalization();
	}

	protected BaseCustomerScanner customerScanner = null;
	protected Scanner zxScanner = null;
	private List<Integer> scannerKeys;

	/**
	 * A zxing type leaves customerScanner null, and scannerKeys then stays null too, so onKeyDown
	 * and onKeyUp pass every key through to the superclass.
	 */
	private void getScanner(Handler handler) {
		ScannerType type = ((BaseApplication) getApplication()).getScannerType();
		switch (type) {
		case zxing:
			customerScanner = null;
			break;
		case zhenzhong:
			customerScanner = new ZhenZhongScanner(handler);
			break;
		case a6plus:
			customerScanner = new A6PlusScanner(handler);
			break;
		default:
			break;
		}
		if (customerScanner != null)
			scannerKeys = customerScanner.getScannerKeys();
	}

	protected void scan2() {
		zxScan();
	}

	/**
	 * 优先使用外接扫描头，不可用时改用zxing扫描
	 */
	protected void scan() {
		scanning();
	}

	private void scanning() {
		if (customerScanner != null) {// 自定义的外接扫描模块
			if (customerScanner.open())// 如果设备未连接成功则开启zxing
				customerScanner.scan();
			else
				zxScan();
		} else
			zxScan();
	}
	
	protected void zxScan() {
		// With no embedded zxScanner, the scan runs in a separate ZXingActivity, and its result is
		// returned to this activity under request code SCAN.
		if (zxScanner == null)
			startActivityForResult(new Intent(this, ZXingActivity.class), SCAN);
		else {
			// An existing scanner is stopped first so that a fresh scan begins.
			zxScanner.stop();
			zxScanner.start();
		}
	}
	

	/**
	 * Tracks whether a trigger key is held, so the repeated key-down events from holding the key
	 * start only one scan.
	 */
	private boolean down = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (scannerKeys != null && scannerKeys.contains(keyCode)) {
			if (!down) {
				// Here the head must open or nothing happens; unlike scan(), a trigger key never
				// falls back to ZXing.
				if (customerScanner != null && customerScanner.open()) {
					scanning();
				}
			}
			down = true;
			// Returning true consumes the trigger key even when no scan starts.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (scannerKeys != null && scannerKeys.contains(keyCode)) {
			customerScanner.onKeyUp();
			down = false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/*************************** 其他功能 ******************************/

	private int volume = 0;

	/**
	 * The checks run in the order empty, format, repeat. For example, an empty result yields
	 * BILLCODE_NULL without calling isBillcodeMatchs, and repeats are only looked for when
	 * checkRepeat is true.
	 */
	private int checkScanResult(String result, boolean checkRepeat) {
		if (StringUtils.isStrEmpty(result)) {
			return BILLCODE_NULL;
		} else if (!isBillcodeMatchs(result)) {// 运单号格式匹配
			return BILLCODE_NOMATCH;
		} else if (checkRepeat && isBillcodeExists(result)) {
			return BILLCODE_EXISTS;
		} else {
			return BILLCODE_OK;
		}
	}

	protected boolean scanCheck(String result, boolean checkRepeat) {
		int code = checkScanResult(result, checkRepeat);
		switch (code) {
		case BILLCODE_OK:
			return true;
		case BILLCODE_NULL:
			ToastUtils.show(this, "运单号未填写，请输入");
			return false;
		case BILLCODE_EXISTS:
			ToastUtils.show(this, "此单号已存在，不能重复录入");
			return false;
		case BILLCODE_NOMATCH:
			ToastUtils.show(this, "运单号为格式错误，请重新输入");
			return false;
		}
		return false;
	}

	protected abstract boolean isBillcodeExists(String code);

	private void onScanChecked() {
		try {
			if (vibrator != null)
				vibrator.vibrate(500);// 震动
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 实际音量
			// Playback volume follows the music stream's ratio; for example, volume 5 of a maximum
			// of 15 plays at about 0.33 on both channels.
			float level = (float) volume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if (soundPool != null && soundMap != null && soundMap.containsKey(1))
				soundPool.play(soundMap.get(1), level, level, 1, 0, 1F);// 提示音
		} catch (Exception e) {
			Log.d("ExpressScan", "振动和播放提示音时出现异常 : " + e.getMessage());
		}
	}
	
	
	/**
	 * Hook called after a scanned code passes scanCheck; it is empty here so that subclasses can
	 * override it.
	 */
	protected void scanComplete() {
		
	}

	/**
	 * 接收外接扫描头的扫描结果
	 */
	protected class A6PlusHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == BaseCustomerScanner.SCAN_RESULT) {
				String result = (String) msg.obj;
				if (scanBillCode != null)
					scanBillCode.setText(result);
				// Repeat checking is always on for hardware scans, and the head is closed whether
				// or not the code passes.
				if (scanCheck(result, true)) {
					onScanChecked();
					scanComplete();
				}
				if (customerScanner != null)
					customerScanner.close();
			}
		}
	}
	
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		
	}
}
