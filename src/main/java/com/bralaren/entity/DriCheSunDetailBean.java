/*
 * Carries the details of one entry as ten plain string fields with getters and setters: a photo, a
 * code, a repair type, a place and duration, coordinates, a marker and a URL. No value is
 * validated or converted, so latitude and longtiude stay as text. Every field is null until it is
 * set.
 */
package com.bralaren.entity;

public class DriCheSunDetailBean {
	private String listCode;//列表号
	private String liveActionPic;//照片
	private String vehicleDamageCode;//条形码
	private String repairType;//维修类型
	private String repairAddress;//维修地点
	private String repairTime;//维修时长
	/**
	 * Coordinates are held as strings, so numeric use needs parsing by the caller, and an unset
	 * coordinate is null rather than zero.
	 */
	private String latitude;//纬度
	private String longtiude;//经度
	private String endScanType;//标示符
	private String damageUrl;//网络地址
	
	
	/**
	 * The accessors are listed in a different order from the fields, but each one reads or writes
	 * only the field it names.
	 */
	public String getLiveActionPic() {
		return liveActionPic;
	}
	public void setLiveActionPic(String liveActionPic) {
		this.liveActionPic = liveActionPic;
	}
	public String getDamageUrl() {
		return damageUrl;
	}
	public void setDamageUrl(String damageUrl) {
		this.damageUrl = damageUrl;
	}
	public String getEndScanType() {
		return endScanType;
	}
	public void setEndScanType(String endScanType) {
		this.endScanType = endScanType;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getListCode() {
		return listCode;
	}
	public void setListCode(String listCode) {
		this.listCode = listCode;
	}
	public String getLongtiude() {
		return longtiude;
	}
	public void setLongtiude(String longtiude) {
		this.longtiude = longtiude;
	}
	public String getRepairAddress() {
		return repairAddress;
	}
	public void setRepairAddress(String repairAddress) {
		this.repairAddress = repairAddress;
	}
	public String getRepairTime() {
		return repairTime;
	}
	public void setRepairTime(String repairTime) {
		this.repairTime = repairTime;
	}
	public String getRepairType() {
		return repairType;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
	public String getVehicleDamageCode() {
		return vehicleDamageCode;
	}
	public void setVehicleDamageCode(String vehicleDamageCode) {
		this.vehicleDamageCode = vehicleDamageCode;
	}
	
}
