package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils 2.6.2 (see OkHttpUtils): sends the built request through the shared
 * OkHttpClient and reports to the callback on the main thread (nothing for a call that was
 * cancelled through the client's dispatcher).
 */
public class RequestCall {

    /**
     * Every callback gets id 0, whereas okhttputils passes on the id set on the builder.
     */
    private static final int ID = 0;

    private final OkHttpRequestBuilder<?> builder;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Call call;
        try {
            call = utils.getOkHttpClient().newCall(builder.createRequest());
        } catch (RuntimeException e) {
            // a missing or malformed URL: reported like a failed request
            deliverError(utils, callback, null, e);
            return;
        }
        // Unlike okhttputils, this stub makes no onBefore, onAfter or inProgress calls around the
        // request.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(utils, callback, call, new IOException("HTTP " + response.code() + " from " + call.request().url()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            // okhttputils reports a cancelled call through onError instead of
                            // dropping it.
                            if (!call.isCanceled()) {
                                callback.onResponse(result, ID);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(OkHttpUtils utils, final Callback<?> callback, final Call call, final Exception e) {
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                // a cancelled call reports nothing
                if (call == null || !call.isCanceled()) {
                    callback.onError(call, e, ID);
                }
            }
        });
    }
}
