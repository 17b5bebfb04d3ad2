/*
 * Holds one vehicle-arrival record as nine strings: truck number, parking space, date, site,
 * scanner, three seal readings for front, middle and back, and a reason. Values are only stored
 * and returned; nothing checks that the three seal values are present or agree with each other.
 */
package com.bralaren.entity;

public class EmpArriveCarBean {
	private String truckNum;//货车编号
	private String parkingSpace;//停靠车位
	private String scanDate;//日期
	private String scanSite;//站点
	private String scanMan;//扫描
	/**
	 * The three seal positions are separate fields, so a caller sets each one, and a position that
	 * was never set stays null.
	 */
	private String sendsealScanAhead;//前
	private String sendsealScanMittertor;//中
	private String sendsealScanBackDoor;//后
	/**
	 * Free-text reason; no link to the seal fields is enforced here.
	 */
	private String comesealAtypismReason;//原因
	
	
	public String getTruckNum() {
		return truckNum;
	}
	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}
	public String getParkingSpace() {
		return parkingSpace;
	}
	public void setParkingSpace(String parkingSpace) {
		this.parkingSpace = parkingSpace;
	}
	public String getScanDate() {
		return scanDate;
	}
	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
	public String getScanSite() {
		return scanSite;
	}
	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}
	public String getScanMan() {
		return scanMan;
	}
	public void setScanMan(String scanMan) {
		this.scanMan = scanMan;
	}
	public String getSendsealScanAhead() {
		return sendsealScanAhead;
	}
	public void setSendsealScanAhead(String sendsealScanAhead) {
		this.sendsealScanAhead = sendsealScanAhead;
	}
	public String getSendsealScanMittertor() {
		return sendsealScanMittertor;
	}
	public void setSendsealScanMittertor(String sendsealScanMittertor) {
		this.sendsealScanMittertor = sendsealScanMittertor;
	}
	public String getSendsealScanBackDoor() {
		return sendsealScanBackDoor;
	}
	public void setSendsealScanBackDoor(String sendsealScanBackDoor) {
		this.sendsealScanBackDoor = sendsealScanBackDoor;
	}
	public String getComesealAtypismReason() {
		return comesealAtypismReason;
	}
	public void setComesealAtypismReason(String comesealAtypismReason) {
		this.comesealAtypismReason = comesealAtypismReason;
	}
	
	
}
