/*
 * Fetches the employee list for one site code from a remote service, stores it through EmployeeDao
 * and fills the shared Cache. onPreExecute shows the activity's waiting dialog, and doInBackground
 * does the request and storage off the main thread. onPostExecute then hides the dialog and passes
 * the result, which may be null, to onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.EmployeeCheckActivity;
import com.bralaren.dao.EmployeeDao;
import com.bralaren.entity.EmployeeEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.Cache;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求网络获取职员信息AsyncTask
 */
public class EmployeeAsyncTask extends AsyncTask<String,Integer,Message<?>>{

	EmployeeCheckActivity activity;
	
	public EmployeeAsyncTask(EmployeeCheckActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在请求数据请稍候...");
	}
	
	@Override
	protected Message<?> doInBackground(String... params) {
		EmployeeDao employeeDao=new EmployeeDao(activity);
		Log.d("SuTong", "employee_url :"+"http://203.0.113.10:5889/AndroidService/m8/initEmp.do");
		Map<String, String> map = new HashMap<String, String>();
		// params[0] must be the site code; calling execute with no argument throws here, outside
		// the try.
		map.put("siteCode", params[0]);
		Message<List<EmployeeEntity>> employeeList;
		List<EmployeeEntity> entityList;
		// Any exception during the request or parsing, an empty body, or a missing or empty list
		// yields null, which the activity then receives in its callback.
		try{
			String jsonResult=HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/initEmp.do",map);
			if(StringUtils.isStrEmpty(jsonResult)){
				return null;
			}
			
			employeeList=GsonTools.getGson().fromJson(jsonResult, new TypeToken<Message<List<EmployeeEntity>>>(){}.getType());
			if(employeeList==null){
				return null;
			}
			
			entityList=employeeList.getData();
			Log.d("SuTong","employeeList的长度"+entityList.size());
			if(entityList==null){
				return null;
			}else{
				if(entityList.size()<=0){
					return null;
				}
			}
		}catch(Exception e){
			return null;
		}
		boolean flag = employeeDao.insert(entityList);
		// The cache is filled only when the database insert reports success; the server's message
		// is returned either way.
		if (flag) {
			Cache.getInstance().putListToCache(entityList, null);
		}
		return employeeList;
	}
	
	@Override
	protected void onPostExecute(Message<?> result) {
		super.onPostExecute(result);
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}

}
