package com.tencent.lbssearch.httpresponse;

/**
 * Stand-in for Tencent WebService search's (older, non-generic) HttpResponseListener.
 */
public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
