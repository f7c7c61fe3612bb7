/*
 * Stand-in for okhttputils' string callback: the answer body arrives as a String in
 * onResponse(Object), a failure in onError; both on the main thread.
 */
package com.energy.http.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Object response);
}
