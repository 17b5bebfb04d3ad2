/*
 * Parses a JSON response into an HttpFilter holding a TransTypeEnity list via the shared Gson; the
 * constructor hands the response handler to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.TransTypeEnity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetClassAsyncTask<T> extends AbsBaseAsyncTask {

	AbsHttpRespon absHttpRespon;
	
	public GetClassAsyncTask(AbsHttpRespon absHttpRespon) {
		
		super(absHttpRespon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<T> parseData(String result) {
		
		// The anonymous TypeToken keeps the element type, so Gson builds TransTypeEnity objects
		// instead of maps.
		HttpFilter<List<TransTypeEnity>> httpFilter = 
			GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<List<TransTypeEnity>>>(){}.getType());
		
		return (HttpFilter<T>) httpFilter;
	}
	
}
