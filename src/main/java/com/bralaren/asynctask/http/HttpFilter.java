/*
 * Gson target for a server reply envelope holding a status, a message, two payload slots, an error
 * list and a success flag. There are no setters for the payloads, the list or the flag, so only
 * parsing fills them.
 */
package com.bralaren.asynctask.http;

import com.bralaren.entity.ErrorBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HttpFilter<T> {

	/**
	 * 状态 (JSON key "stauts")
	 */
	@SerializedName("stauts")
	private int stuast;

	private String msg;

	private T data;

	/**
	 * A second payload slot of type T, filled only when the reply carries a DATABASE key,
	 * independent of data.
	 */
	private T DATABASE;

	private List<ErrorBean> errorList = new ArrayList<ErrorBean>();

	private boolean success;

	/**
	 * Gson calls this no-arg constructor, so a reply without errorList keeps the single -1
	 * network-or-parse error, while a reply with errorList replaces it.
	 */
	public HttpFilter() {
		ErrorBean error = new ErrorBean();
		error.setErrorCode("-1");
		error.setErrorMsg("网络或解析异常");
		errorList.add(error);
	}

	public int getStuast() {
		return stuast;
	}

	public void setStuast(int stuast) {
		this.stuast = stuast;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public T getDATABASE() {
		return DATABASE;
	}

	public List<ErrorBean> getErrorList() {
		return errorList;
	}

	public boolean isSuccess() {
		return success;
	}
}
