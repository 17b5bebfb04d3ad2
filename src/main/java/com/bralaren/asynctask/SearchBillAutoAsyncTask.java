/*
 * Queries the server for bills either by bill number or by site and time range. While the request
 * runs, a progress dialog shows on the given SearchBillAutoActivity. The parsed Message, or null
 * on any failure, goes to that activity's onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.SearchBillAutoActivity;
import com.bralaren.entity.Message;
import com.bralaren.entity.SearchBillAutoEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBillAutoAsyncTask extends AsyncTask<String, Integer, Message<?>> {

	/**
	 * 查询的类型：
	 * 按运单号查询
	 * 按站点和时间范围查询
	 */
	public static final String TYPE_BILL = "TYPE_BILL";//按运单号查询
	public static final String TYPE_SITE = "TYPE_SITE";//按站点和时间范围查询
	
	/**
	 * May be null, because both UI callbacks check it before use.
	 */
	private SearchBillAutoActivity activity;
	
	public SearchBillAutoAsyncTask(SearchBillAutoActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity!=null) {
			activity.showDialog("正在查询中.....");
		}
	}
	
	@Override
	protected Message<?> doInBackground(String... param) {
		
		Map<String, String> pa = new HashMap<String, String>();
		//按运单号查询
		//param[0] = 参数类型，TYPE_BILL或TYPE_SITE
		//param[1] = billNum或siteName
		if (TYPE_BILL.equals(param[0])) {
			pa.put("billCode", param[1]);
		}else if (TYPE_SITE.equals(param[0])) {//按站点和时间进行查询
			pa.put("siteName", param[1]);
			pa.put("beginTime", param[2]);
			pa.put("endTime", param[3]);
		}
		
		String path = "http://203.0.113.10:5889/AndroidService/m8/searchBillAuto.do";
		
		String result = null;
		
		// Any exception from the HTTP call is caught and turned into a null result.
		try {
			result = HttpClientUtil.GetJson(path, pa);
		} catch (Exception e) {
			return null;
		}
		
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		
		Message<List<SearchBillAutoEntity>> msg = null;
		
		try {
			msg = GsonTools.getGson().fromJson(result, new TypeToken<Message<List<SearchBillAutoEntity>>>(){
				
			}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		// The server's Message is returned whatever its status, leaving the activity to judge it.
		return msg;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		super.onPostExecute(result);
		if (activity!=null) {
			activity.hideDialog();
			activity.onPostExecuteCallBack(result);
		}
	}
	
	
	
}
