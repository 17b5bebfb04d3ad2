/*
 * Pairs scanned content with its scan date, both Strings; the constructor sets both, and setters
 * allow later changes.
 */
package com.bralaren.entity;

public class ScanData {

	private String content;
	private String scanDate;

	public ScanData(String content, String scanDate) {
		this.content = content;
		this.scanDate = scanDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
}
