/*
 * Parses any JSON response into an HttpFilter without a concrete data type, using the shared Gson.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.GsonTools;

/**
 * 通用解析数据类
 */
public class GetReportListTask<T> extends AbsBaseAsyncTask {

	AbsHttpRespon absHttpRespon;
	
	public GetReportListTask(AbsHttpRespon absHttpRespon) {
		
		super(absHttpRespon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<T> parseData(String result) {
		
		// Because the token is HttpFilter<Object>, Gson fills the data with its default maps,
		// lists, strings and numbers, not objects of T.
		HttpFilter<T> httpFilter = 
			GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<Object>>(){}.getType());
		
		return httpFilter;
	}
	
}
