// Stand-in for the okhttputils DELETE request: a form or raw JSON body.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    public DeleteRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().url(url).delete(buildBody()).build();
    }
}
