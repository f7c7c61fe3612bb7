/*
 * Stand-in for the WeChat SDK's response model (BaseResp, named com.wxpay.sdk.core here): the
 * answer to a request; type 5 is a payment, errorCode 0 paid, -2 cancelled.
 */
package com.wxpay.sdk.core.model;

public class WxResponse {

    public int errorCode;
    private final int type;

    public WxResponse(int type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    public int getType() {
        return type;
    }
}
