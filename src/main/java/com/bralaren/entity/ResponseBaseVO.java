/*
 * Response holder with an integer status, a message, a data payload kept as a String and a picture
 * URL, each with a getter and setter.
 */
package com.bralaren.entity;

public class ResponseBaseVO {

	/**
	 * The field and its accessors are spelled stauts, so the property name follows that spelling.
	 */
	private int stauts;
	private String msg;
	private String data;
	private String picUrl;

	public int getStauts() {
		return stauts;
	}

	public void setStauts(int stauts) {
		this.stauts = stauts;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
