package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for okhttputils 2.6.2 (see OkHttpUtils): a POST of form fields.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    public PostFormBuilder params(Map<String, String> params) {
        // Merges with earlier fields, whereas okhttputils replaces them with the given map.
        this.params.putAll(params);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public Request createRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return requestBuilder(url).post(form.build()).build();
    }
}
