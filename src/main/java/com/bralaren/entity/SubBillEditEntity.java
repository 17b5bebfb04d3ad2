/*
 * Row for table tab_sub_bill_edit pairing a sub-bill code with a checked flag, keyed by ID.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_sub_bill_edit")
public class SubBillEditEntity {
	@Id
	@Column(name = "id")
	private int ID;
	
	/**
	 * SubBillCode and isChecked have package access, so other classes in this package can read or
	 * write them without the accessors.
	 */
	@Column(name = "SubBillCode")
	String SubBillCode;
	
	@Column(name = "isChecked")
	boolean isChecked = false;
	
	public String getSubBillCode() {
		return SubBillCode;
	}

	public void setSubBillCode(String subBillCode) {
		SubBillCode = subBillCode;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
}
