/*
 * Decodes the server's JSON reply into an HttpFilter whose data is a list of PiPeiAddressEntity;
 * the AbsHttpRespon passed in is handed to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PiPeiAddressEntity;
import com.bralaren.util.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 根据模糊地址获取搜索
 */
public class QueryAddressDetailByAddressAsyncTask<T> extends AbsBaseAsyncTask<T> {
	public QueryAddressDetailByAddressAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	/**
	 * Never assigned; the constructor argument goes only to the superclass.
	 */
	AbsHttpRespon absHttpRespon;

	@SuppressWarnings("unchecked")
	@Override
	public HttpFilter<T> parseData(String json) {
		// The list element type is fixed here whatever T is, so callers must read the data as
		// PiPeiAddressEntity.
		Type type = new TypeToken<HttpFilter<List<PiPeiAddressEntity>>>() {}.getType();
		return GsonTools.getGson().fromJson(json,type);
	}

}
