/*
 * Parses a reply into an HttpFilter holding a list of NewBillRecordEntity, passing the response
 * handler to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.NewBillRecordEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * 获取单据信息
 *
 * @param <T>
 */
public class getBillMSGAsyncTask<T> extends AbsBaseAsyncTask {
	AbsHttpRespon absHttpRespon;

	public getBillMSGAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		// The payload type comes from the token, not from T, so the cast is unchecked.
		return (HttpFilter<T>) GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<List<NewBillRecordEntity>>>() {
		}.getType());
	}
}
