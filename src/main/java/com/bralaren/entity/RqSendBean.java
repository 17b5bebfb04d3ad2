/*
 * Mutable pair of strings, truck number and scan site, with plain accessors; both stay null until
 * set.
 */
package com.bralaren.entity;

public class RqSendBean {

	private String truckNum;
	private String scanSite;

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}

}
