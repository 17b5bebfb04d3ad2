package com.bralaren.scanner;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 外接扫描头基类，扫描结果以消息 4390 发给结果Handler
 */
public abstract class BaseCustomerScanner {

	public static final int SCAN_RESULT = 4390;

	private Handler resultHandler;
	private List<Integer> scannerKeys = new ArrayList<Integer>();

	public BaseCustomerScanner(Handler resultHandler) {
		this.resultHandler = resultHandler;
		setScannerKeys(scannerKeys);
	}

	public abstract boolean open();

	public abstract void doScan();

	public abstract boolean close();

	public abstract void onKeyDown();

	public void scan() {
		doScan();
	}

	public void onKeyUp() {

	}

	public void setScannerKeys(List<Integer> keyCodes) {
		scannerKeys = keyCodes;
	}

	public List<Integer> getScannerKeys() {
		return scannerKeys;
	}

	public void setScanResultHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}

	protected void sendScanResultBack(String result) {
		if (resultHandler != null)
			resultHandler.obtainMessage(SCAN_RESULT, result).sendToTarget();
	}
}
