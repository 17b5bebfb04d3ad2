/*
 * Serializable pair of a bill code and a boolean flag; the only constructor takes both, so callers
 * cannot build one without arguments.
 */
package com.bralaren.entity;

import java.io.Serializable;

public class SubBillEntity implements Serializable {

	public SubBillEntity(String billCode, boolean flag) {
		super();
		this.billCode = billCode;
		this.Flag = flag;
	}

	private String billCode = "";
	private boolean Flag = false;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public boolean isFlag() {
		return Flag;
	}

	public void setFlag(boolean flag) {
		this.Flag = flag;
	}

}
