/*
 * Stand-in for the WeChat SDK's IWXAPI as the payment result screen sees it (named
 * com.wxpay.sdk.core here). The stand-in's WeChat, com.d.a.b.g.c_2, answers a payment by starting
 * the app's <package>.wxapi.WXPayEntryActivity with the result in EXTRA_PAY_RESULT; handleIntent
 * turns that intent into a payment response (type 5). There is no payment service: the answer is
 * -2 (cancelled) unless a test's own call to setPayResult(0) makes it paid.
 */
package com.wxpay.sdk.core.api;

import android.content.Intent;

import com.wxpay.sdk.core.model.WxResponse;

public class WxApi {

    public static final String EXTRA_PAY_RESULT = "com.wxpay.sdk.core.api.PAY_RESULT";
    private static final int TYPE_PAY = 5;

    private static volatile int payResult = -2;

    /** For tests only: the error code the next payments answer (0 paid, -2 cancelled). */
    public static void setPayResult(int errorCode) {
        payResult = errorCode;
    }

    public static int getPayResult() {
        return payResult;
    }

    WxApi() {
    }

    /** Answers whether the intent carried a result from the stand-in's WeChat. */
    public boolean handleIntent(Intent intent, WxApiEventHandler handler) {
        if (!intent.hasExtra(EXTRA_PAY_RESULT)) {
            return false;
        }
        handler.onResponse(new WxResponse(TYPE_PAY, intent.getIntExtra(EXTRA_PAY_RESULT, -2)));
        return true;
    }
}
