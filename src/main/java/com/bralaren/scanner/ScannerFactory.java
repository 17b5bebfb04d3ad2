/*
 * Lazily creates one shared factory that builds a new scanner bound to the given Handler for a
 * ScannerType; types other than zhenzhong and a6plus yield null.
 */
package com.bralaren.scanner;

import android.os.Handler;

/**
 * Description:扫描枪工厂
 */
public class ScannerFactory {
	private static ScannerFactory scannerFactory;

	private ScannerFactory() {
	}

	public static ScannerFactory getInstance() {
		if (scannerFactory == null) {
			scannerFactory = new ScannerFactory();
		}
		return scannerFactory;
	}

	/**
	 * Description: 获得扫描枪，未知类型返回null
	 */
	public BaseCustomerScanner getScanner(Handler mHandler, ScannerType type) {
		BaseCustomerScanner scanner = null;
		// A null type throws NullPointerException here, while an unlisted type falls through and
		// returns null.
		switch (type) {
		case zhenzhong: {
			scanner = new ZhenZhongScanner(mHandler);
			break;
		}
		case a6plus: {
			scanner = new A6PlusScanner(mHandler);
			break;
		}
		}
		return scanner;
	}
}
