/*
 * Stand-in for okhttputils' request call: runs the built request on OkHttp's own threads and hands
 * the answer body, or the failure, to the callback on the main thread.
 */
package com.energy.http;

import android.os.Handler;
import android.os.Looper;

import com.energy.http.callback.StringCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Unlike okhttputils, whose execute also calls the callback's onBefore and onAfter around the
     * request, this stub gives only onResponse or onError, and it does not put a default callback
     * in place of a null one.
     */
    public void execute(final StringCallback callback) {
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    deliverError(response.request(), e, callback);
                }
            }
        });
    }

    private static void deliverError(final Request failed, final Exception e, final StringCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(failed, e);
            }
        });
    }
}
