/*
 * Mutable holder for query parameters: a search value, a scan site, start and end times and a
 * truck number, each kept as a String with its own getter and setter.
 */
package com.bralaren.entity;

public class QueryNoticeVO {

	private String findData;
	private String scanSite;
	/**
	 * Times are plain Strings with no parsing or format check; the starTime spelling is also the
	 * property name its accessors expose.
	 */
	private String starTime;
	private String endTime;
	private String truckNum;

	public String getFindData() {
		return findData;
	}

	public void setFindData(String findData) {
		this.findData = findData;
	}

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	public String getStarTime() {
		return starTime;
	}

	public void setStarTime(String starTime) {
		this.starTime = starTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}
}
