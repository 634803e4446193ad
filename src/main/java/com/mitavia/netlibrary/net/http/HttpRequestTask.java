/*
 * Sends HTTP GET and POST requests through OkHttpUtils and reports each result to one shared
 * listener, tagged with the caller's msgCode. On success the listener gets (msgCode, msgCode,
 * body). On failure it gets msgCode, then "UI_REQUEST_NET_ERROR" or "UI_REQUEST_ERROR", then an
 * empty body, chosen by checking the network when the error arrives. Requests share one lazily
 * built instance, and every request reports to whichever listener is set when its callback fires.
 * With no listener set, results are dropped and only the error's stack trace is printed.
 */
package com.mitavia.netlibrary.net.http;

import android.content.Context;

import com.mitavia.netlibrary.net.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class HttpRequestTask {

	private Context                mContext;
	/**
	 * The first context passed to getInstance is kept. Later contexts are ignored until
	 * initHttpRequestTask clears this field.
	 */
	private static HttpRequestTask mHttpRequestTask;
	/**
	 * A single listener serves all requests, so setting a new one replaces the old one, even for
	 * requests still in flight.
	 */
	private OnHttpResponseListener mOnHttpResponseListener;

	/**
	 * 发起Http请求的类
	 * @param context
	 */
	public HttpRequestTask(Context context) {
		mContext = context;
		initOkHttpClient(mContext);
	}

	/**
	 * For example, getInstance(a) followed by getInstance(b) returns the same object, which still
	 * holds context a.
	 */
	public static HttpRequestTask getInstance(Context context) {
		if (mHttpRequestTask == null) {
			mHttpRequestTask = new HttpRequestTask(context);
		}
		return mHttpRequestTask;
	}

	/**
	 * Clearing the field makes the next getInstance build a new instance with a new context.
	 * References callers already hold keep working.
	 */
	public static void initHttpRequestTask() {
		if (mHttpRequestTask != null) mHttpRequestTask = null;
	}

	public void setOnHttpResponseListener(OnHttpResponseListener listener) {
		mOnHttpResponseListener = listener;
	}

	private void initOkHttpClient(Context context) {
	}


	/**
	 * The whole payload goes as one query parameter named "data".
	 */
	public void get(String url, String data, final String msgCode) {
		OkHttpUtils.get().url(url).addParams("data", data).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					// Connectivity is checked when the failure arrives, so a lost connection is
					// reported apart from other failures such as server errors.
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_NET_ERROR", "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_ERROR", "");
					}
				}
				// The stack trace is printed whether or not a listener is set.
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				// The second argument is the status slot. On success it repeats msgCode, so a
				// listener can spot success by comparing it with the first argument.
				if (mOnHttpResponseListener != null) mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode, response);
			}
		});
	}

	public void post(String url, String data, final String msgCode) {
		// Sends the payload as one form field named "data".
		OkHttpUtils.post().url(url).addParams("data", data).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_NET_ERROR", "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_ERROR", "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null) mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode, response);
			}
		});
	}


	public void postString(String url, String content, final String msgCode) {
		// Sends the content as a raw JSON body, not as form fields.
		OkHttpUtils.postString()
				.url(url)
				.content(content)
				.mediaType(MediaType.parse("Content-ProjectType; application/json"))
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (mOnHttpResponseListener != null) {
							if (!Utils.isNetworkAvailable(mContext)) {
								mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_NET_ERROR", "");
							} else {
								mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_ERROR", "");
							}
						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						if (mOnHttpResponseListener != null)mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode, response);
					}
				});
	}


	/**
	 * Params and headers are optional, and a null map is skipped. The params go into the query
	 * string.
	 */
	public void get(String url, Map<String, String> params, Map<String, String> headers, final String msgCode) {
		GetBuilder builder = OkHttpUtils.get();
		builder.url(url);
		if (params != null) builder.params(params);
		if (headers != null) builder.headers(headers);
		builder.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_NET_ERROR", "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_ERROR", "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null)mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode, response);
			}
		});
	}

	/**
	 * Params are sent as form fields and headers are set on the request. A null map for either is
	 * left out.
	 */
	public void post(String url, Map<String, String> params, Map<String, String> headers, final String msgCode) {
		PostFormBuilder builder = OkHttpUtils.post().url(url);
		if (headers != null)
			builder.headers(headers);
		if (params != null)
			builder.params(params);
		builder.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_NET_ERROR", "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode, "UI_REQUEST_ERROR", "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null)mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode, response);
			}
		});
	}


}
