/*
 * Looks up one bill by number on the server and hands the reply to the ItemBaseActivity, with a
 * dialog shown during the request. The body is parsed as Message<SearchBillEntity>. On a success
 * status the raw JSON replaces the message text, so the callback gets both the typed data and the
 * original string.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.entity.Message;
import com.bralaren.entity.SearchBillEntity;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchBillInfo2AsyncTask extends AsyncTask<String, Integer, Message<?>> {

	private ItemBaseActivity activity;
	
	
	public SearchBillInfo2AsyncTask(ItemBaseActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		// activity is used without a null check here and in onPostExecute, so the task must be
		// built with an activity.
		activity.showDialog("正在查询中.....");
	}

	
	@Override
	protected Message<?> doInBackground(String... param) {
		/**
		 * param[0],单号
		 */
		Map<String, String> pa = new HashMap<String, String>();
		pa.put("billCode", param[0]);
		
		String path = "http://203.0.113.10:5889/AndroidService/m8/searchBill.do";
		String result = HttpClientUtil.GetJson(path, pa);
		
		// An empty response, a JSON syntax error or a null parse each yield null, which
		// onPostExecute passes on unchanged.
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		
		Message<SearchBillEntity> msg = null;
		try {
			msg = GsonTools.getGson().fromJson(result, new TypeToken<Message<SearchBillEntity>>(){
				
			}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if (msg==null) {
			return null;
		}
		// Replies with a non-success status keep the server's own text, and only success replies
		// have it overwritten with the JSON.
		if (msg.getStauts()!=Message.SUCCESSFUL_BUSINESS_PROCESSING) {
			return msg;
		}
		//将json字符串存入msg的msg实例变量中
		msg.setMsg(result);
		return msg;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}
	
	
	
	
}
