/*
 * Stand-in for the WeChat SDK's obfuscated WXAPIFactory (com.d.a.b.g.c): a(context, appId) =
 * createWXAPI. The stand-in's WeChat is one fake service with com.wxpay.sdk.core.api.WxApi: a
 * payment request starts the app's <package>.wxapi.WXPayEntryActivity with the answer
 * (WxApi.getPayResult(): -2 cancelled unless a test set it) in WxApi.EXTRA_PAY_RESULT.
 */
package com.d.a.b.g;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.wxpay.sdk.core.api.WxApi;

public class c_2 {

    /** The API level the stand-in's WeChat answers; payment needs at least this. */
    static final int SUPPORTED_API = 570425345;

    public static a_2 a(Context context, String appId) {
        return new Api(context.getApplicationContext());
    }

    static class Api implements a_2 {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean a(com.d.a.b.f.a_2 req) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(WxApi.EXTRA_PAY_RESULT, WxApi.getPayResult());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public int a() {
            return SUPPORTED_API;
        }
    }
}
