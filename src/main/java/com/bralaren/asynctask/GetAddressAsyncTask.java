/*
 * Subclass of AbsBaseAsyncTask whose only added behavior is decoding reply JSON into an HttpFilter
 * holding a list of AddressEntity, then casting it unchecked to HttpFilter<T> for the caller.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.AddressEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public	class GetAddressAsyncTask<T> extends AbsBaseAsyncTask {
	AbsHttpRespon absHttpRespon;

	public GetAddressAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		HttpFilter<List<AddressEntity>> httpFilter = GsonTools.getGson()
				.fromJson(json,
						new TypeToken<HttpFilter<List<AddressEntity>>>() {
						}.getType());

		return (HttpFilter<T>) httpFilter;
	}

}
