/*
 * Parses a JSON response into an HttpFilter holding an AddressEntity2 list via the shared Gson;
 * the constructor hands the response handler to AbsBaseAsyncTask<T>.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.AddressEntity2;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * 解析省市区	
 */
public class GetProvinceCityTownAsyncTask<T> extends AbsBaseAsyncTask<T> {

	AbsHttpRespon absHttpRespon;
	
	public GetProvinceCityTownAsyncTask(AbsHttpRespon absHttpRespon) {
		
		super(absHttpRespon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<T> parseData(String result) {
		
		HttpFilter<List<AddressEntity2>> httpFilter = 
			GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<List<AddressEntity2>>>(){}.getType());
		
		// Unchecked cast to the caller's T; T should be List<AddressEntity2>, since nothing
		// verifies it at runtime.
		return (HttpFilter<T>) httpFilter;
	}
	
}
