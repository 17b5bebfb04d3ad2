package com.bralaren.scan;

/**
 * 内嵌扫描器：start 开始扫描，stop 停止扫描
 */
public interface Scanner {

	void start();

	void stop();
}
