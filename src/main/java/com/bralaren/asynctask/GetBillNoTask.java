/*
 * Subclass of AbsBaseAsyncTask that passes its response handler to the base constructor and
 * decodes reply JSON as an HttpFilter whose payload is a single String, cast unchecked to
 * HttpFilter<T>.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.GsonTools;

/**
 * 获取单号
 *
 * @param <T>
 */
public	class GetBillNoTask<T> extends AbsBaseAsyncTask {
	AbsHttpRespon absHttpRespon;

	public GetBillNoTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		HttpFilter<String> httpFilter = GsonTools.getGson().fromJson(json,
				new TypeToken<HttpFilter<String>>() {
				}.getType());

		return (HttpFilter<T>) httpFilter;
	}

}
