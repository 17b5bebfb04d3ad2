/*
 * Logged-in user record annotated to the table tab_user, holding an integer id plus site code and
 * name, employee code and name, bar password, version, balance, department, phone and creation
 * date, all as Strings with getters and setters.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 登录用户
 */
@Table(name = "tab_user")
public class User {

	/**
	 * _id is the only field marked Id; every other field maps to a column named exactly as the
	 * field.
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "siteCode")
	private String siteCode;

	@Column(name = "siteName")
	private String siteName;

	@Column(name = "empCode")
	private String empCode;

	@Column(name = "empName")
	private String empName;

	@Column(name = "barPassword")
	private String barPassword;

	@Column(name = "version")
	private String version;

	/**
	 * balance is a String, so any arithmetic on it needs parsing by the caller.
	 */
	@Column(name = "balance")
	private String balance;

	@Column(name = "deptName")
	private String deptName;

	@Column(name = "phone")
	private String phone;

	/**
	 * createDate is kept as text, and no date format is enforced here.
	 */
	@Column(name = "createDate")
	private String createDate;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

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

	public String getBarPassword() {
		return barPassword;
	}

	public void setBarPassword(String barPassword) {
		this.barPassword = barPassword;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
