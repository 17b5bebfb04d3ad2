package com.bralaren.scanner;

/**
 * 扫描源：摄像头、振中、A6+
 */
public enum ScannerType {
	zxing, zhenzhong, a6plus
}
