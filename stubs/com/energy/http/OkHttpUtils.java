/*
 * Stand-in for the okhttputils wrapper the app knows as com.energy.http: it hands every request
 * on to OkHttp 2.7.5, the served jar.
 */
package com.energy.http;

import com.squareup.okhttp.OkHttpClient;

public class OkHttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
