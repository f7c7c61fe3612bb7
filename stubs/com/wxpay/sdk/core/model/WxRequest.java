/*
 * Stand-in for the WeChat SDK's request model (BaseReq, named com.wxpay.sdk.core here): a request
 * from WeChat to the app. The stand-in's WeChat makes none.
 */
package com.wxpay.sdk.core.model;

public class WxRequest {
}
