/*
 * Parses nothing: every reply becomes the same HttpFilter with status 4 and a fixed success
 * message.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;

public class UpdateBLUseAsyncTask extends AbsBaseAsyncTask {
	AbsHttpRespon absHttpRespon;

	public UpdateBLUseAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter parseData(String json) throws JsonSyntaxException {
		// json is not read, so this never throws despite the declared JsonSyntaxException.
		HttpFilter filter = new HttpFilter();
		filter.setStuast(4);
		filter.setMsg("插入成功");
		return filter;
	}
}
