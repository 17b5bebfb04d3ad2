/*
 * Holds one record summary as five string fields with matching getters and setters and no other
 * logic. listCode and vehicleDamageCode share their names with fields of DriCheSunDetailBean.
 */
package com.bralaren.entity;

public class DriCheSunRecordBean {
	private String listCode;//列表号
	private String lineName;//站点
	private String trucknum;//货车编号
	/**
	 * The departure time is plain text with no enforced format, and it is null until set.
	 */
	private String sendDate;//发车时间
	private String vehicleDamageCode;//条形码
	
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
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public String getTrucknum() {
		return trucknum;
	}
	public void setTrucknum(String trucknum) {
		this.trucknum = trucknum;
	}
	public String getVehicleDamageCode() {
		return vehicleDamageCode;
	}
	public void setVehicleDamageCode(String vehicleDamageCode) {
		this.vehicleDamageCode = vehicleDamageCode;
	}
	
}
