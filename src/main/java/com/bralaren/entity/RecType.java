/*
 * Record with an integer id and a type string, annotated to the table rec_type with columns _id
 * and type, where _id carries the Id annotation.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 物品类型
 */
@Table(name = "rec_type")
public class RecType {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "type")
	private String type;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
