package com.bralaren.entity;

public class DriUserBean {

	private String truckNum;
	private String truckOwer;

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
}
