/*
 * Parse step for the advance-recharge request. parseData turns the response JSON into an
 * HttpFilter wrapping a list of AdvanceRechargeEntity through the shared Gson. Sending and
 * callbacks come from AbsBaseAsyncTask with the given responder.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.AdvanceRechargeEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class AdvanceRechargeAsyncTask<T> extends AbsBaseAsyncTask<T> {

    AbsHttpRespon absHttpRespon;

    public AdvanceRechargeAsyncTask(AbsHttpRespon absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<List<AdvanceRechargeEntity>>>() {}.getType());
    }
}
