// Stand-in for the okhttputils PUT request: a form or raw JSON body.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    public PutRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().url(url).put(buildBody()).build();
    }
}
