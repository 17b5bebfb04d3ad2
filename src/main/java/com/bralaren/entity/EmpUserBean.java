/*
 * Holds five employee strings, empCode, empName, siteName, phone and passWord, each with a getter
 * and setter.
 */
package com.bralaren.entity;

public class EmpUserBean {

	/**
	 * The setters do no validation or trimming, and the getters return values exactly as stored,
	 * null included.
	 */
	private String empCode;
	private String empName;
	private String siteName;
	private String phone;
	private String passWord;

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
