package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils 2.6.2 (see OkHttpUtils). parseNetworkResponse runs on OkHttp's
 * thread; onResponse and onError on the main thread. A reply outside 2xx is an error.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
