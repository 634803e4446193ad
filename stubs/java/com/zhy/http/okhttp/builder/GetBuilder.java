package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for okhttputils 2.6.2 (see OkHttpUtils): a GET, its params in the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * Adds these params to any already set, whereas okhttputils' params(Map) replaces the whole
     * map.
     */
    public GetBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public Request createRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return requestBuilder(httpUrl.build().toString()).get().build();
    }
}
