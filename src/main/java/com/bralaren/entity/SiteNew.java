/*
 * Site record for table SITENEW, carrying more than the SITE entity: two bl flags, a type and an
 * integer account setting. Unlike Site, every String field starts as an empty string rather than
 * null, while _id and enableAccountPurpose start at 0. Two fields carry @ColumnUI display metadata
 * (visible, label, column name and length) besides their storage annotations.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.ColumnUI;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;
import com.bralaren.annotation.Unique;

/**
 * 网点信息
 */
@Table(name = "SITENEW")
public class SiteNew {
	public SiteNew() {

	}

	@Id
	@Column(name = "_id")
	private int _id; // ID

	@ColumnUI(visible = true, name = "站点编号", columnName = "siteCode", columnLength = 355) // 用于列表的筛选字段
	@Column(name = "siteCode")
	@Unique
	private String siteCode = ""; // 站点编号

	@ColumnUI(visible = true, name = "站点名称", columnName = "siteName", columnLength = 355) // 用于列表的筛选字段
	@Column(name = "siteName")
	private String siteName = "";// 站点名称

	@Column(name = "superiorSite")
	private String superiorSite = "";// 上级网点

	@Column(name = "ModifyDate")
	private String ModifyDate = ""; // 该网点信息数据最后更改的时间

	@Column(name = "blNotInput")
	private String blNotInput = ""; // 不允许手工输入

	@Column(name = "blProvide")
	private String blProvide = ""; // 是提供网点

	@Column(name = "type")
	private String type = ""; // 站点类型
	
	/**
	 * The only int field besides _id; stays 0 until set, and toString prints it.
	 */
	@Column(name = "enableAccountPurpose")
	private int enableAccountPurpose;

	@Column(name = "superiorSite2")
	private String superiorSite2 = ""; // 上级网点2

	@Column(name = "superiorSite2Disp")
	private String superiorSite2Disp = ""; // 显示上级网点2
	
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

	public String getSuperiorSite() {
		return superiorSite;
	}

	public void setSuperiorSite(String superiorSite) {
		this.superiorSite = superiorSite;
	}

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

	public String getBlNotInput() {
		return blNotInput;
	}

	public void setBlNotInput(String blNotInput) {
		this.blNotInput = blNotInput;
	}

	public String getBlProvide() {
		return blProvide;
	}

	public void setBlProvide(String blProvide) {
		this.blProvide = blProvide;
	}
	
	public int getEnableAccountPurpose() {
		return enableAccountPurpose;
	}

	public void setEnableAccountPurpose(int enableAccountPurpose) {
		this.enableAccountPurpose = enableAccountPurpose;
	}
	
	

	public String getSuperiorSite2() {
		return superiorSite2;
	}

	public void setSuperiorSite2(String superiorSite2) {
		this.superiorSite2 = superiorSite2;
	}

	public String getSuperiorSite2Disp() {
		return superiorSite2Disp;
	}

	public void setSuperiorSite2Disp(String superiorSite2Disp) {
		this.superiorSite2Disp = superiorSite2Disp;
	}

	@Override
	public String toString() {
		// Prints _id, code, name, superiorSite, ModifyDate, the two bl flags and
		// enableAccountPurpose; type, superiorSite2 and superiorSite2Disp are not included, so
		// they must be read through their getters.
		return "SiteNew [_id=" + _id + ", siteCode=" + siteCode + ", siteName=" + siteName + ", superiorSite="
				+ superiorSite + ", ModifyDate=" + ModifyDate + ", blNotInput=" + blNotInput + ", blProvide="
				+ blProvide + ", enableAccountPurpose=" + enableAccountPurpose + "]";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
