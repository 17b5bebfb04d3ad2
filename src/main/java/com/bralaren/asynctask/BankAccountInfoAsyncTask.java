/*
 * Parse step for bank account info. parseData reads the JSON into an HttpFilter wrapping a single
 * BankAccountInfoEntity via the shared Gson. The class extends the raw AbsBaseAsyncTask, so T only
 * labels the returned filter.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BankAccountInfoEntity;
import com.bralaren.util.GsonTools;

/**
 * 银行账号信息
 */
public class BankAccountInfoAsyncTask<T> extends AbsBaseAsyncTask {

    AbsHttpRespon absHttpRespon;

    public BankAccountInfoAsyncTask(AbsHttpRespon absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<BankAccountInfoEntity>>() {
        }.getType());

    }
}
