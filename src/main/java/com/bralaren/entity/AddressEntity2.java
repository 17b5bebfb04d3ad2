/*
 * Holds a single province string, which is null until setProvince is called.
 */
package com.bralaren.entity;

public class AddressEntity2 {

	private String province;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
