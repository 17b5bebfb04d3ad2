/*
 * Parses a reply into an HttpFilter with an untyped Object payload, which Gson fills with its
 * default maps, lists, strings and numbers.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.GsonTools;

public class UploadProblemTask<T> extends AbsBaseAsyncTask {
	AbsHttpRespon absHttpRespon;

	public UploadProblemTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		// The cast to T is unchecked; the payload keeps Gson's default types.
		return (HttpFilter<T>) GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<Object>>() {
		}.getType());
	}
}
