/*
 * Runs one of three actions in the background for a TabBaseActivity, chosen by the type given to
 * the constructor: logout, version check, or refreshing the local city and currency tables from
 * the server. Each branch returns a Message or null; onPostExecute hides the dialog, shows toasts
 * or the update dialog depending on type and status, and always passes the result to
 * onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.TabBaseActivity;
import com.bralaren.dao.CityDao;
import com.bralaren.dao.TCurrDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.CityEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.TCurr;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.List;

public class MoreAsyncTask extends AsyncTask<String, Integer, Message<?>> {

	private TabBaseActivity base;
	/**
	 * Must be CANCEL, UPP_VERSION or UPP_DATA; any other value makes doInBackground return null,
	 * which is shown as a network error.
	 */
	private int type;
	
	public static final int CANCEL = 1; // 注销
	public static final int UPP_VERSION = 2; // 检查版本
	public static final int UPP_DATA = 3; // 更新数据
	
	public MoreAsyncTask(TabBaseActivity base, int type) {
		this.base = base;
		this.type = type;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		base.showOperatingDialog("正在操作中.....");
	}

	@Override
	protected Message<?> doInBackground(String... params) {

		switch (type) {
		
		case CANCEL:
			return cancel(params);
		case UPP_VERSION:
			return uppVer(params);
		case UPP_DATA:
			return uppData(params);
		}
		
		return null;
	}

	// 注销
	private Message<?> cancel(String... params) {
		Message<String> msg = null; 
		try {
			
			 msg = LoginUtil.getInstance().logout(base);
			
		} catch (Exception e) {
			// An exception is turned into an EXCEPTION message, so onPostExecute shows the logout
			// error toast rather than the network one.
			msg = new Message<String>();
			msg.setStauts(Message.EXCEPTION);
			e.printStackTrace();
		}
		
		return msg;
	}
	
	// 版本
	private Message<?> uppVer(String... params) {
		
		try {
			return LoginUtil.getInstance().checkVersion(base);
		} catch (Exception e) {
			// Null here makes onPostExecute show the network error toast.
			return null;
		}
	}

	// 更新城市和币种数据
	private Message<?> uppData(String... params) {
		CityDao cityDao = new CityDao(base);
		TCurrDao currDao = new TCurrDao(base);
		
		String city = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/initCity.do",null);
		// An empty reply aborts before any table is touched.
		if(StringUtils.isStrEmpty(city))
			return null;
		Message<List<CityEntity>>  citymessage = null;
		try {
			citymessage= GsonTools.getGson().fromJson(city,new TypeToken<Message<List<CityEntity>>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		if(citymessage == null)
			return null;
		
		// A failed server status is returned as is, so its msg is shown in the toast.
		if(citymessage.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING)
			return citymessage;
		
		List<CityEntity> lists =  citymessage.getData();
		
		// Old rows are deleted only when the server sent at least one city, so an empty list keeps
		// the existing table.
		if(lists != null && lists.size() > 0){
			cityDao.rawQuery("delete from CITY", null);
			for (CityEntity cityEntity : lists) {
				cityDao.insert(cityEntity);
			}	
		}
		
		//币种代码
		String curr = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/curr.do",null);
		// Cities are already saved at this point, so a failed currency fetch leaves new cities
		// alongside the old currencies.
		if(StringUtils.isStrEmpty(curr))
			return null;
		
		Message<List<TCurr>> currmessage = null;
		try {
			currmessage= GsonTools.getGson().fromJson(curr,new TypeToken<Message<List<TCurr>>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		if(currmessage == null)
			return null;
		
		if(currmessage.getStauts() != Message.SUCCESSFUL_BUSINESS_PROCESSING)
			return currmessage;
		
		List<TCurr> list =  currmessage.getData();
		
		if(list != null && list.size() > 0){
			currDao.rawQuery("delete from t_currency", null);
			for (TCurr tCurrBean : list) {
				currDao.insert(tCurrBean);
			}	
		}
		
		Message<Object> m = new Message<Object>();
		// onPostExecute treats SUCCESS as the success status for this branch.
		m.setStauts(Message.SUCCESS);
		
		return m;
	}

	@Override
	protected void onPostExecute(Message<?> result) {

		base.hideOperatingDialog();
		if(result == null){
			ToastUtils.show(base, "网络异常");
			base.onPostExecuteCallBack(result);
			return;
		}
		
		switch (type) {
		
		case CANCEL:
			if(result.getStauts() == Message.SUCCESS){
				base.baseApp.cancle(base);
			}else {
				ToastUtils.show(base, "注销发生异常");	
			}
			break;
		case UPP_VERSION:
			
			// For a new version the data is cast to CheckVersion to get the download URL.
			if(result.getStauts() == Message.VERSION_NEW){
				UpdateManager mUpdateManager = new UpdateManager(base);
				// 设置APP apk下载的地址
				mUpdateManager.setApkUrl(((CheckVersion)result.getData()).getUrl());
				// 显示更新信息
				mUpdateManager.showNoticeDialog();
			}else if(result.getStauts() == Message.VERSION_NOW){
				ToastUtils.show(base, "当前版本已是最新版本");	
			}
			
			break;
		case UPP_DATA:

			if(result.getStauts() == Message.SUCCESS){
				ToastUtils.show(base, "数据更新成功");
			}else {
				ToastUtils.show(base, result.getMsg());	
			}
			break;
		}
		base.onPostExecuteCallBack(result);
	}

}
