/*
 * Holds a single url string, which is null until set or filled from parsed data.
 */
package com.bralaren.entity;

/**
 * 版本检查结果
 */
public class CheckVersion {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
