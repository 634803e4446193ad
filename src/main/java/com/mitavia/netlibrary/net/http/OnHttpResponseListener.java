package com.mitavia.netlibrary.net.http;

/**
 * Receives every result of HttpRequestTask.
 */
public interface OnHttpResponseListener {

    /**
     * @param tag  the msgCode the request was sent with
     * @param type tag again on success; "UI_REQUEST_ERROR" or "UI_REQUEST_NET_ERROR" on failure
     * @param body the reply body, "" on failure
     */
    void OnHttpResponse(String tag, String type, String body);
}
