/*
 * Plain holder of fifteen String fields, each with a getter and setter. It carries no annotations,
 * so it has no table mapping of its own, and every field starts null.
 */
package com.bralaren.entity;

public class DriHomeInfoBean {

	private String sendCode;
	private String blTempWork;
	private String arriveTime;
	private String truckNum;
	private String truckType;
	private String truckCarNum;
	private String lineName;
	private String scanMan;
	/**
	 * The date is held as raw text; no format is checked or parsed here.
	 */
	private String scanDate;
	/**
	 * There are two seal values here, ahead and back door; unlike SendArriveDetailBean.Item, there
	 * is no middle one.
	 */
	private String sendsealScanAhead;
	private String sendsealScanBackDoor;
	/**
	 * Latitude and longitude are strings here, whereas LocationBean holds doubles, so moving
	 * between them needs Double.parseDouble and handling for null or non-numeric text.
	 */
	private String latitude;
	private String longitude;
	private String bakNextStaTion;
	private String deiverStatus;

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getBlTempWork() {
		return blTempWork;
	}

	public void setBlTempWork(String blTempWork) {
		this.blTempWork = blTempWork;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getTruckCarNum() {
		return truckCarNum;
	}

	public void setTruckCarNum(String truckCarNum) {
		this.truckCarNum = truckCarNum;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getScanMan() {
		return scanMan;
	}

	public void setScanMan(String scanMan) {
		this.scanMan = scanMan;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	public String getSendsealScanAhead() {
		return sendsealScanAhead;
	}

	public void setSendsealScanAhead(String sendsealScanAhead) {
		this.sendsealScanAhead = sendsealScanAhead;
	}

	public String getSendsealScanBackDoor() {
		return sendsealScanBackDoor;
	}

	public void setSendsealScanBackDoor(String sendsealScanBackDoor) {
		this.sendsealScanBackDoor = sendsealScanBackDoor;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getBakNextStaTion() {
		return bakNextStaTion;
	}

	public void setBakNextStaTion(String bakNextStaTion) {
		this.bakNextStaTion = bakNextStaTion;
	}

	public String getDeiverStatus() {
		return deiverStatus;
	}

	public void setDeiverStatus(String deiverStatus) {
		this.deiverStatus = deiverStatus;
	}
}
