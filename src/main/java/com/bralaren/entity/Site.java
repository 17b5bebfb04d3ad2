/*
 * Record for table SITE holding an integer _id key, a siteCode marked @Unique, a site name, two
 * superior-site references, display text for the second one, and a modify date kept as text.
 * String fields start null and _id starts at 0; accessors store and return values unchanged.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;
import com.bralaren.annotation.Unique;

/**
 * 所有网点数据实体类
 */

@Table(name = "SITE")
public class Site {

	@Id
	@Column(name = "_id")
	private int _id; // ID

	@Unique
	@Column(name = "siteCode")
	private String siteCode;

	@Column(name = "siteName")
	private String siteName;

	@Column(name = "superiorSite")
	private String superiorSite;

	@Column(name = "ModifyDate")
	private String ModifyDate;
	
	@Column(name = "superiorSite2")
	private String superiorSite2;
	
	@Column(name = "superiorSite2Disp")
	private String superiorSite2Disp;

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

	/**
	 * Assigns without this. because the field ModifyDate and the parameter modifyDate differ in
	 * case, so the parameter does not shadow the field.
	 */
	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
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
	
	
}
