/*
 * Plain mutable holder of four strings: list code, truck number, line name and truck state. All
 * default to null, and the accessors store and return values unchanged, with no checks.
 */
package com.bralaren.entity;

public class SendArriveBean {
	private String listCode;
	private String truckNum;
	private String lineName;
	private String truckState;// 车辆状态

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}

	public String getTruckState() {
		return truckState;
	}

	public void setTruckState(String truckState) {
		this.truckState = truckState;
	}

}
