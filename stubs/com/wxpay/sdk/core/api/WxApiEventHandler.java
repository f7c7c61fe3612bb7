/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (named com.wxpay.sdk.core here): hears the
 * requests and responses that WeChat hands back to the app.
 */
package com.wxpay.sdk.core.api;

import com.wxpay.sdk.core.model.WxRequest;
import com.wxpay.sdk.core.model.WxResponse;

public interface WxApiEventHandler {
    void onRequest(WxRequest request);

    void onResponse(WxResponse response);
}
