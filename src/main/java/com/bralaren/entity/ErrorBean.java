/*
 * A code and message pair describing one error, both strings; HttpFilter's constructor fills one
 * with -1 and a network-or-parse message.
 */
package com.bralaren.entity;

public class ErrorBean {

	private String errorCode;
	private String errorMsg;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
