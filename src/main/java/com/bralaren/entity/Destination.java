/*
 * Maps to the Destination table: the class-level @Table and one @Column per field give the table
 * and column names, each column name matching its field name, and @Id marks _id. Every field has a
 * getter and setter. Only _id is an int; the rest are Strings that start null.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 目的地
 */
@Table(name = "Destination")
public class Destination {

	/**
	 * _id is a primitive int, so an unset object reports 0 rather than null.
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "destinationName")
	private String destinationName;

	@Column(name = "siteName")
	private String siteName;

	/**
	 * Site and destination each carry both a name and a code column, stored independently; nothing
	 * here keeps them consistent.
	 */
	@Column(name = "siteCode")
	private String siteCode;

	@Column(name = "destinationCode")
	private String destinationCode;

	@Column(name = "superiorFinanceCenter")
	private String superiorFinanceCenter;

	/**
	 * Province, city and county are three plain string columns with no link to CityEntity ids.
	 */
	@Column(name = "province")
	private String province;

	@Column(name = "city")
	private String city;

	@Column(name = "county")
	private String county;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getSuperiorFinanceCenter() {
		return superiorFinanceCenter;
	}

	public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
		this.superiorFinanceCenter = superiorFinanceCenter;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}
}
