/*
 * Currency record with an integer id, a currency code and a currency name, annotated to the table
 * t_currency, where _id carries the Id annotation.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 币种
 */
@Table(name = "t_currency")
public class TCurr {

	@Id
	@Column(name = "_id")
	private int _id;

	/**
	 * currCode and currName map to columns with the same names as the fields.
	 */
	@Column(name = "currCode")
	private String currCode;

	@Column(name = "currName")
	private String currName;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getCurrCode() {
		return currCode;
	}

	public void setCurrCode(String currCode) {
		this.currCode = currCode;
	}

	public String getCurrName() {
		return currName;
	}

	public void setCurrName(String currName) {
		this.currName = currName;
	}
}
