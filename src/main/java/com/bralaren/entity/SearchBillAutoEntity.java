/*
 * Mutable holder for one bill record: bill code, weight, volume, piece number, scan date, content
 * and two over-limit flags, all kept as Strings with getters and setters.
 */
package com.bralaren.entity;

public class SearchBillAutoEntity {

	private String billCode;
	/**
	 * Weight, volume and number are Strings, so callers must parse them; no numeric check happens
	 * here.
	 */
	private String weight;
	private String volume;
	private String number;
	private String scanDate;
	private String content;
	/**
	 * blOverLong and blOverWeight are Strings rather than booleans, and this class does not fix
	 * what values they hold.
	 */
	private String blOverLong;
	private String blOverWeight;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBlOverLong() {
		return blOverLong;
	}

	public void setBlOverLong(String blOverLong) {
		this.blOverLong = blOverLong;
	}

	public String getBlOverWeight() {
		return blOverWeight;
	}

	public void setBlOverWeight(String blOverWeight) {
		this.blOverWeight = blOverWeight;
	}
}
