/*
 * Stand-in for the WeChat SDK's WXAPIFactory as the payment result screen sees it (named
 * com.wxpay.sdk.core here): makes the WxApi that reads the stand-in's payment answers.
 */
package com.wxpay.sdk.core.api;

import android.content.Context;

public class WxApiFactory {

    public static WxApi createApi(Context context, String appId) {
        return new WxApi();
    }
}
