/*
 * Searches sites by area and keyword. It shows a dialog, records the search in history, and builds
 * query parameters from params[0] and params[1]. It then calls the searchSite service, parses a
 * Message of AreaSearchEntity lists, and hands the result to the activity after hiding the dialog.
 * An empty response or unparseable JSON yields null.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.sutong.ItemBaseActivity;
import com.bralaren.dao.ContyHistoryDao;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.SearchContyHistory;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaAsyncTask extends AsyncTask<String, Integer, Message<?>> {
	private ItemBaseActivity activity;
	public AreaAsyncTask(ItemBaseActivity activity){
		this.activity=activity;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中.....");
	}
	@Override
	protected Message<?> doInBackground(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		ContyHistoryDao contyHistoryDao = new ContyHistoryDao(activity);
		// Deleting before inserting keeps one history row per address and keyword pair, stamped
		// with the newest time. This happens before the input is checked, so rejected queries are
		// recorded too.
		contyHistoryDao.rawQuery("delete from tab_search_conty_history where address=? and keyword=?", new String[]{params[0],params[1]});
		SearchContyHistory history = new SearchContyHistory();
		history.setAddress(params[0]);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		history.setDate(sdf.format(new Date()));
		history.setKeyword(params[1]);
		contyHistoryDao.insert(history);
		try {
				if(params[0]!=null){
					// Example: "广东省-深圳市" gives prov "广东省" (first two characters plus 省) and city
					// "深圳市". Input without "-", or a first part under two characters, throws an
					// index exception that becomes the error message below.
					String[] cons = params[0].split("-");
					map.put("prov",cons[0].substring(0,2) + "省");			
					map.put("city", cons[1]);
				}
				if(params[1] != null){
					map.put("word", params[1]);
				}
		} catch (Exception e) {
			Message<Object> ret = new Message<>();
			ret.setMsg("查询条件有误，请检查");
			return ret;
		}
		
		if(params[1] != null){
			map.put("word", params[1]);
		}
		
		String resultJson = HttpClientUtil.GetJson("http://203.0.113.10:5889/AndroidService/m8/searchSite.do",map);
		if (StringUtils.isStrEmpty(resultJson)) {
			return null;
		}
		Message<List<AreaSearchEntity>> msg = null;
		try {
			msg = GsonTools.getGson().fromJson(resultJson, new TypeToken<Message<List<AreaSearchEntity>>>() {}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if (msg == null) {
			return null;
		}
		// On success the msg text is replaced by the raw JSON, so the callback also receives the
		// unparsed response.
		if(msg.getStauts() == Message.SUCCESSFUL_BUSINESS_PROCESSING){
			msg.setMsg(resultJson);
		}
		return msg;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}
}
