/*
 * Runs the login off the UI thread for LoginActivity: shows a progress dialog, calls
 * LoginUtil.login with the given strings, and on success loads city and currency data before
 * reporting LOGIN_SUCCESS to the activity's onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.activity.sutong.LoginActivity;
import com.bralaren.entity.Message;
import com.bralaren.util.LoginUtil;

public class LoginAsyncTask extends AsyncTask<String, Integer, Message<?>> {

	private LoginActivity base;
	private Context context;
	
	public LoginAsyncTask(LoginActivity base) {
		this.base = base;
		this.context = base;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(base != null){
			base.showDialog("正在登录中.....");
		}
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		Message<?> msg = null;
		
		LoginUtil loginUtil = LoginUtil.getInstance();
		 
		try {
			msg = loginUtil.login(base, params);
		} catch (Exception e) {
			Log.e("SuTong", "LoginAsyncTask login exception : " + e.getMessage());
			e.printStackTrace();
			// Null tells the activity that login failed with an exception or got no reply.
			return null;
		}
		
		if(msg == null)
			return null;
		
		// A non-success login message goes back unchanged, so its status and text reach the
		// activity.
		if(msg.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING)
			return msg;
		
		//登录成功，初始化城市和币种数据
		try {
			// Errors here are ignored, so login still reports success.
			loginUtil.initCity(context);
			loginUtil.initCurrency(context);
		} catch (Exception e) {
			
		}
		
		Message<Object> success = new Message<Object>();
		success.setStauts(Message.LOGIN_SUCCESS);
		success.setMsg("登录成功");
		
		return success;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		if(base != null){
			base.hideDialog();
			base.onPostExecuteCallBack(result);
		}
	}

}
