/*
 * Holds the full details of one traffic-jam entry as ten string fields with getters and setters:
 * vehicle, link code, two pictures, a navigation name and URL, a reason, coordinates and
 * endScanType. The class only stores and returns values, and every field is null until it is set.
 */
package com.bralaren.entity;

public class DriDuCheDetailBean {
	
	private String truckCode;//车牌号
	private String linkCode;//导航编号
	private String jamPic;//图片url
	private String navigation;// 导航 导航名字
	private String navigationUrl;//网址
	private String trafficJamReason;//堵车原因
	/**
	 * This is the only field here without a note. It is stored and returned as given, and no set
	 * of allowed values is defined in this class.
	 */
	private String endScanType;
	/**
	 * longtiude comes before latitude here, the reverse of DriDuCheBean; the accessors match
	 * fields by name, so the order does not matter.
	 */
	private String longtiude;//经度
	private String latitude;//纬度
	private String liveActionPic;//现场图片

	public String getEndScanType() {
		return endScanType;
	}
	public void setEndScanType(String endScanType) {
		this.endScanType = endScanType;
	}
	public String getJamPic() {
		return jamPic;
	}
	public void setJamPic(String jamPic) {
		this.jamPic = jamPic;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLinkCode() {
		return linkCode;
	}
	public void setLinkCode(String linkCode) {
		this.linkCode = linkCode;
	}
	public String getLongtiude() {
		return longtiude;
	}
	public void setLongtiude(String longtiude) {
		this.longtiude = longtiude;
	}
	public String getNavigation() {
		return navigation;
	}
	public void setNavigation(String navigation) {
		this.navigation = navigation;
	}
	public String getNavigationUrl() {
		return navigationUrl;
	}
	public void setNavigationUrl(String navigationUrl) {
		this.navigationUrl = navigationUrl;
	}
	public String getTrafficJamReason() {
		return trafficJamReason;
	}
	public void setTrafficJamReason(String trafficJamReason) {
		this.trafficJamReason = trafficJamReason;
	}
	public String getTruckCode() {
		return truckCode;
	}
	public void setTruckCode(String truckCode) {
		this.truckCode = truckCode;
	}
	public String getLiveActionPic() {
		return liveActionPic;
	}
	public void setLiveActionPic(String liveActionPic) {
		this.liveActionPic = liveActionPic;
	}
	
	
}
