/*
 * Serializable holder of a notice's title, content and scanDate strings, so it can be passed whole
 * as a Serializable extra.
 */
package com.bralaren.entity;

import java.io.Serializable;

/**
 * The serial version is computed from the class structure, so adding or removing fields changes
 * it.
 */
public class EmpNoticeBean implements Serializable {

	private String title;
	private String content;
	private String scanDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
