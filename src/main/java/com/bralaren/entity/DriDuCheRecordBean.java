/*
 * Summarises one traffic-jam record as four strings (line name, link code, send date and truck
 * code) with plain getters and setters.
 */
package com.bralaren.entity;

public class DriDuCheRecordBean {
	
	private String lineName;//站点
	/**
	 * linkCode and truckCode also appear under the same names in DriDuCheDetailBean.
	 */
	private String linkCode;//导航编号
	private String sendDate;//发车时间
	private String truckCode;//车牌号
	
	public String getLineName() {
		return lineName;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public String getLinkCode() {
		return linkCode;
	}
	public void setLinkCode(String linkCode) {
		this.linkCode = linkCode;
	}
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public String getTruckCode() {
		return truckCode;
	}
	public void setTruckCode(String truckCode) {
		this.truckCode = truckCode;
	}
	
}
