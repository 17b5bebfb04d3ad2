/*
 * Parses a reply into an HttpFilter holding a list of SubBillEntity; unlike the generic tasks
 * here, the superclass type is fixed to that list.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.SubBillEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class getSubBillAsyncTask extends AbsBaseAsyncTask<List<SubBillEntity>> {
	AbsHttpRespon absHttpRespon;

	public getSubBillAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter parseData(String json) {
		// The token gives Gson the element type, which the raw HttpFilter return type does not
		// carry.
		return (HttpFilter) GsonTools.getGson().fromJson(json,
				new TypeToken<HttpFilter<List<SubBillEntity>>>() {
				}.getType());
	}
}
