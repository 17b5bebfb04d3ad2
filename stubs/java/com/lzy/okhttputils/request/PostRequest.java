// Stand-in for the okhttputils POST request: a form, a multipart body with files, or raw JSON.
package com.lzy.okhttputils.request;

import java.io.File;
import java.util.List;

import okhttp3.Request;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        fileParams.put(key, files);
        return this;
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder().url(url).post(buildBody()).build();
    }
}
