/*
 * Search history record holding an integer id, an address, a keyword and a date, annotated to the
 * table tab_search_conty_history with one column per field, named as the field.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 区域查询历史
 */
@Table(name = "tab_search_conty_history")
public class SearchContyHistory {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "address")
	private String address;

	@Column(name = "keyword")
	private String keyword;

	/**
	 * The date is stored as text, so any ordering by it depends on the format callers write.
	 */
	@Column(name = "date")
	private String date;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
