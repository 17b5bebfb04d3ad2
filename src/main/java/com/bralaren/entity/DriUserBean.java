/*
 * Holds four strings, carCode, truckNum, truckOwer and phone, each with a getter and setter.
 */
package com.bralaren.entity;

public class DriUserBean {

	/**
	 * carCode also appears in DriUpdateBean; the two classes share no code, so each keeps its own
	 * copy.
	 */
	private String carCode;
	private String truckNum;
	private String truckOwer;
	private String phone;

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}

	public String getTruckOwer() {
		return truckOwer;
	}

	public void setTruckOwer(String truckOwer) {
		this.truckOwer = truckOwer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
