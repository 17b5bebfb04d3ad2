package com.bralaren.entity;

public class PiPeiAddressEntity {

	private int resultType;

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
}
