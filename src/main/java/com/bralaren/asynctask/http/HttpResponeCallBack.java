package com.bralaren.asynctask.http;

import com.bralaren.entity.ErrorBean;

import java.util.List;

public interface HttpResponeCallBack<E> {
	
	/**
	 * 解析返回数据成功
	 * @param result 返回结果       
	 */
	public void onSucess(HttpFilter<E> result);
	
	/**
	 * 其他错误信息,通常是包括网络异常,或者部分请求失败(返回结果Stuast为0)
	 * @param msg 部分请求失败的时候->失败的提示,网络异常的时候->异常的名称
	 */
	public void otherError(String msg);
	
	/**
	 * 网络请求异常
	 * @param msg 提示异常的名称
	 */
	public void serviceError(String msg);
	
	/**
	 * 解析数据异常
	 * @param msg 提示异常的名称
	 */
	public void JsonError(String msg);
	
	/**
	 *无论成功失败,都会执行这个方法 
	 */
	public void onNext();


	 /**
	  * Receives the server error list when the first error code is not "200". ZtdAbsBaseAsyncTask
	  * also calls it from its background thread after an exception.
	  */
	 void onZtdFail(List<ErrorBean> errorList);

}
