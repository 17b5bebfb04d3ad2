/*
 * Pairs a site name with a truck number as two plain strings with getters and setters.
 */
package com.bralaren.entity;

public class EmpCarBean {
	
	private String siteName;//站点
	private String truckNum;//货车编号
	
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getTruckNum() {
		return truckNum;
	}
	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}
	
}
