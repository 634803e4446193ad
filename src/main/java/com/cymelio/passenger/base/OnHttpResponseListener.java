/*
 * Callback receiving a response body together with the RequestCode that identifies its request.
 */
package com.cymelio.passenger.base;

import com.cymelio.passenger.constant.RequestCode;

public interface OnHttpResponseListener{
    void OnHttpResponse(RequestCode requestCode, String httpData);
}
