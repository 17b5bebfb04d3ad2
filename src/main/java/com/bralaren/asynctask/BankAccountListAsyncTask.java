/*
 * Parse step for the bank account list. parseData reads the JSON into an HttpFilter wrapping a
 * List of BankAccountListEntity via the shared Gson. Everything else is inherited from the raw
 * AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BankAccountListEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * 银行账号信息
 */
public class BankAccountListAsyncTask<T> extends AbsBaseAsyncTask {

    AbsHttpRespon absHttpRespon;

    public BankAccountListAsyncTask(AbsHttpRespon absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<List<BankAccountListEntity>>>() {
        }.getType());

    }
}
