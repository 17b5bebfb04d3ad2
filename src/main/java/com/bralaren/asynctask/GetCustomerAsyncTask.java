/*
 * Parses a JSON response into an HttpFilter holding a CustomerEntity list via the shared Gson; the
 * constructor hands the response handler to AbsBaseAsyncTask<T>.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.CustomerEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetCustomerAsyncTask<T> extends AbsBaseAsyncTask<T> {

	AbsHttpRespon absHttpRespon;
	
	public GetCustomerAsyncTask(AbsHttpRespon absHttpRespon) {
		
		super(absHttpRespon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<T> parseData(String result) {
		
		HttpFilter<List<CustomerEntity>> httpFilter = 
			GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<List<CustomerEntity>>>(){}.getType());
		
		// Unchecked cast: nothing checks at runtime that T is List<CustomerEntity>, so a different
		// T shows up as a ClassCastException only where callers read the data.
		return (HttpFilter<T>) httpFilter;
	}
	
}
