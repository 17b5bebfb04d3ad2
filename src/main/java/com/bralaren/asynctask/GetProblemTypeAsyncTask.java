/*
 * Parses a JSON response into an HttpFilter holding a TabProblemType2 list via the shared Gson,
 * building on ZtdAbsBaseAsyncTask rather than AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.ZtdAbsBaseAsyncTask;
import com.bralaren.entity.TabProblemType2;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetProblemTypeAsyncTask extends ZtdAbsBaseAsyncTask {

	public GetProblemTypeAsyncTask(AbsHttpRespon absHttpRespon) {

		super(absHttpRespon);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<List<TabProblemType2>> parseData(String result) {

	    // The anonymous TypeToken keeps the generic element type, so list entries come back as
	    // TabProblemType2 objects, not maps.
	    HttpFilter<List<TabProblemType2>> filter = 
		   GsonTools.getGson().fromJson(result,
			new TypeToken<HttpFilter<List<TabProblemType2>>>(){}.getType());

		return filter;
	}

}
