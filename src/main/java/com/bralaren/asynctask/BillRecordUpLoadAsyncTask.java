/*
 * Subclass of AbsBaseAsyncTask that hands its response handler to the base constructor and decodes
 * reply JSON into an HttpFilter wrapping a list of PrintEntity2, then casts it unchecked to the
 * caller's HttpFilter<T>.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PrintEntity2;
import com.bralaren.util.GsonTools;

import java.util.List;

public	class BillRecordUpLoadAsyncTask<T> extends AbsBaseAsyncTask<T> {
	AbsHttpRespon absHttpRespon;

	public BillRecordUpLoadAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		HttpFilter<List<PrintEntity2>> httpFilter = GsonTools.getGson()
				.fromJson(json,
						new TypeToken<HttpFilter<List<PrintEntity2>>>() {
						}.getType());

		return (HttpFilter<T>) httpFilter;
	}

}
