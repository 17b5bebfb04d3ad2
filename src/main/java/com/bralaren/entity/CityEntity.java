/*
 * Maps to the CITY table: @Table names the table, each field's @Column names its column, and @Id
 * marks _id.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 省市
 */
@Table(name = "CITY")
public class CityEntity {

	/**
	 * _id and id are separate int columns; both read 0 before being set.
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "id")
	private int id;

	@Column(name = "name")
	private String name;

	@Column(name = "fid")
	private int fid;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}
}
