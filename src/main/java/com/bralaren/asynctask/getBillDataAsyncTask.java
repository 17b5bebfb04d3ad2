/*
 * Parses a reply into an HttpFilter whose payload is a single BillData object and passes the
 * response handler to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BillData;
import com.bralaren.util.GsonTools;

/**
 * 获取BillData
 *
 * @param <T>
 */
public class getBillDataAsyncTask<T> extends AbsBaseAsyncTask {
	AbsHttpRespon absHttpRespon;

	public getBillDataAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		// The token fixes the payload as BillData whatever T is, so this cast is unchecked.
		return (HttpFilter<T>) GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<BillData>>() {
		}.getType());
	}
}
