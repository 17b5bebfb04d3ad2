/*
 * Decodes the JSON reply into an HttpFilter whose data is a single string, whatever the type
 * parameter T is.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.GsonTools;

import java.lang.reflect.Type;

public class QueryFBCenterAsyncTask<T> extends AbsBaseAsyncTask<T> {
	public QueryFBCenterAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	/**
	 * Never assigned; the constructor argument goes only to the superclass.
	 */
	AbsHttpRespon absHttpRespon;

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<T> parseData(String json) {
		// Gson reads the data field as a String, so callers must treat it as one whatever T
		// declares.
		Type type = new TypeToken<HttpFilter<String>>() {}.getType();
		return GsonTools.getGson().fromJson(json,type);
	}






}
