/*
 * Read-only holder of five customer strings. With only getters and private fields, only reflection
 * can fill them; otherwise they stay null.
 */
package com.bralaren.entity;

public class CustomerEntity {

	private String customerCode;
	private String customerName;
	private String sendMan;
	private String sendManPhone;
	private String sendManAddress;

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getSendMan() {
		return sendMan;
	}

	public String getSendManPhone() {
		return sendManPhone;
	}

	public String getSendManAddress() {
		return sendManAddress;
	}
}
