/*
 * Holds four strings, carCode, passWord, phone and authCode, each with a getter and setter and
 * null until set.
 */
package com.bralaren.entity;

public class DriUpdateBean {

	private String carCode;
	/**
	 * Each value is stored and returned as given, with no trimming or checking in the setters.
	 */
	private String passWord;
	private String phone;
	private String authCode;

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
