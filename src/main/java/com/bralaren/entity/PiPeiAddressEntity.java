/*
 * Holds a result type with a province and a city; only the result type has a setter, while
 * province and city have getters alone.
 */
package com.bralaren.entity;

public class PiPeiAddressEntity {

	private int resultType;
	private String province;
	private String city;

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
