/*
 * Bundles the values for one traffic-jam report as strings with getters and setters: vehicle,
 * driver number, coordinates, a navigation link, a photo and a reason. No field has a default or a
 * check, so any field that was never set reads back as null.
 */
package com.bralaren.entity;

public class DriDuCheBean {
	
	private String trucknum;//车牌号
	private String scanMan;//司机工号
	/**
	 * Position is kept as text; turning it into numbers, and handling a null, is left to the
	 * caller.
	 */
	private String latitude;//纬度
	private String longtiude;//经度
	private String navigationUrl;//导航
	private String jamPic;//照片
	private String trafficJamReason;//堵车原因
	

	public String getTrafficJamReason() {
		return trafficJamReason;
	}

	public void setTrafficJamReason(String trafficJamReason) {
		this.trafficJamReason = trafficJamReason;
	}
	
	
	public String getTrucknum() {
		return trucknum;
	}
	
	public void setTrucknum(String trucknum) {
		this.trucknum = trucknum;
	}
	
	
	
	public String getNavigationUrl() {
		return navigationUrl;
	}

	public void setNavigationUrl(String navigationUrl) {
		this.navigationUrl = navigationUrl;
	}

	public String getLongtiude() {
		return longtiude;
	}

	public void setLongtiude(String longtiude) {
		this.longtiude = longtiude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getScanMan() {
		return scanMan;
	}

	public void setScanMan(String scanMan) {
		this.scanMan = scanMan;
	}


	public String getJamPic() {
		return jamPic;
	}


	public void setJamPic(String jamPic) {
		this.jamPic = jamPic;
	}
	
	
}
