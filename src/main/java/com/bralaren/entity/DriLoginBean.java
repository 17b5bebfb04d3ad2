/*
 * Holds a driver's login pair, a code and a password, as two plain strings with getters and
 * setters and no checks.
 */
package com.bralaren.entity;

public class DriLoginBean {
	
	private String carCode;//司机工号
	private String passWord;//密码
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
	
	

}
