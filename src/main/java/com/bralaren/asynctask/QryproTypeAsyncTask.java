/*
 * Parses a JSON reply into an HttpFilter whose data is a list of TabProblemType; the callback
 * object goes to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.TabProblemType;
import com.bralaren.util.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class QryproTypeAsyncTask<T> extends AbsBaseAsyncTask{
	public QryproTypeAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	/**
	 * Never assigned; the constructor argument goes only to the superclass.
	 */
	AbsHttpRespon absHttpRespon;

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter parseData(String json) {
		// Malformed JSON makes fromJson throw JsonSyntaxException, which nothing here catches.
		Type type = new TypeToken<HttpFilter<List<TabProblemType>>>() {}.getType();
		return GsonTools.getGson().fromJson(json,type);
	}






}
