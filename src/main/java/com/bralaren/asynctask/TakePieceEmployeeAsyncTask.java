/*
 * Parses an HTTP reply into an HttpFilter whose payload is a list of EmployeeEntity; the response
 * handler is handed to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.EmployeeEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class TakePieceEmployeeAsyncTask<T> extends AbsBaseAsyncTask<T> {
	public TakePieceEmployeeAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		// The token fixes the payload type whatever T is, so the cast is unchecked.
		return (HttpFilter<T>) GsonTools.getGson().fromJson(json,
				new TypeToken<HttpFilter<List<EmployeeEntity>>>() {
				}.getType());
	}
}
