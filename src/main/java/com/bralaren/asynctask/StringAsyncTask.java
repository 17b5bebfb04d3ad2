/*
 * A task whose parseData turns a JSON reply into an HttpFilter envelope, using the shared Gson
 * instance.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.GsonTools;

public class StringAsyncTask<T> extends AbsBaseAsyncTask<T> {

	public StringAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		// Gson builds an HttpFilter<String> whatever T is; the cast is unchecked, so no conversion
		// to T takes place.
		return (HttpFilter<T>) GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<String>>() {
		}.getType());
	}
}
