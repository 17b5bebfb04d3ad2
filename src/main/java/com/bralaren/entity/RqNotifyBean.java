/*
 * Plain mutable holder of five strings with paired getters and setters; every field starts as
 * null, nothing is parsed or checked, and each getter returns exactly what the last setter stored,
 * so times and dates stay in whatever text form the producer used.
 */
package com.bralaren.entity;

public class RqNotifyBean {
	private String operateMan;
	private String reaminTime;
	private String sendCode;
	private String truckNum;
	private String deiverScanDate;

	public String getOperateMan() {
		return operateMan;
	}

	public void setOperateMan(String operateMan) {
		this.operateMan = operateMan;
	}

	public String getReaminTime() {
		return reaminTime;
	}

	public void setReaminTime(String reaminTime) {
		this.reaminTime = reaminTime;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}

	public String getDeiverScanDate() {
		return deiverScanDate;
	}

	public void setDeiverScanDate(String deiverScanDate) {
		this.deiverScanDate = deiverScanDate;
	}
}
